/*
 * The one camera of the app (android.hardware.Camera): opens the back or front camera, shows its
 * preview on a surface at the largest preview size, switches the flash and takes a JPEG picture
 * into the app's Pictures folder. Without a camera device openCamera answers false and a capture
 * reports failure.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

public final class CameraController {
    /**
     * One instance is shared by every caller of getInstance; it keeps only the application
     * context, so no activity is held alive by it.
     */
    private static CameraController instance;
    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private int orientation;
    private boolean previewing;

    private CameraController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CameraController getInstance(Context context) {
        if (instance == null) instance = new CameraController(context);
        return instance;
    }

    /**
     * The first camera whose facing matches front is opened. If none matches, the answer is false.
     * If Camera.open or the parameter calls throw, the camera is closed first and the answer is
     * also false.
     */
    public boolean openCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) != front) continue;
            try {
                camera = Camera.open(id);
                orientation = info.orientation;
                // A front camera's image is mirrored, so its rotation is reversed: a sensor
                // orientation of 270 gives (360 - 270) % 360 = 90, while a back camera at 90 uses
                // 90 directly.
                camera.setDisplayOrientation(front ? (360 - orientation) % 360 : orientation);
                Camera.Parameters p = camera.getParameters();
                for (Camera.Size s : p.getSupportedPreviewSizes()) {
                    // The size with the most pixels is kept: between 1280x720 (921600) and
                    // 1920x1080 (2073600) the latter wins, and on a tie the earlier size stays.
                    if (previewSize == null || s.width * s.height > previewSize.width * previewSize.height) previewSize = s;
                }
                if (previewSize != null) p.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(p);
                return true;
            } catch (RuntimeException e) {
                closeCamera();
                return false;
            }
        }
        return false;
    }

    /**
     * width and height are not read; the preview uses the size chosen in openCamera. The answer is
     * false when no camera is open or the surface can't be attached.
     */
    public boolean showPreview(SurfaceHolder holder, int width, int height) {
        if (camera == null) return false;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isReady() {
        return camera != null && previewing;
    }

    /**
     * This is true when a camera is open but not previewing, for example after openCamera and
     * before showPreview, or after a capture failed to save its file.
     */
    public boolean shouldRestartPreview() {
        return camera != null && !previewing;
    }

    public int getPreviewWidth() {
        return previewSize == null ? 0 : previewSize.width;
    }

    public int getPreviewHeight() {
        return previewSize == null ? 0 : previewSize.height;
    }

    public int getOrientation() {
        return orientation;
    }

    /** 1 turns the flash on, any other mode off. */
    public void setFlashMode(int mode) {
        if (camera == null) return;
        Camera.Parameters p = camera.getParameters();
        String flash = mode == 1 ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        if (p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(flash)) {
            p.setFlashMode(flash);
            camera.setParameters(p);
        }
    }

    public void capturePicture(TakePictureCallback callback) {
        if (!isReady()) {
            callback.onPictureTaken(false, null);
            return;
        }
        // previewing is cleared before takePicture, so isReady turns false and a second capture is
        // refused until this picture is saved and the preview restarts.
        previewing = false;
        camera.takePicture(null, null, (data, cam) -> {
            // The file is named raw_ plus the current milliseconds, so each capture gets its own
            // name in the app's Pictures folder.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "raw_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                // Taking a picture stops the preview, so it is restarted here. On a write failure
                // this is skipped and previewing stays false.
                cam.startPreview();
                previewing = true;
                callback.onPictureTaken(true, file.getAbsolutePath());
            } catch (Exception e) {
                callback.onPictureTaken(false, null);
            }
        });
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
        // previewSize is cleared as well, so the next openCamera picks the largest size afresh for
        // whichever camera it opens.
        previewSize = null;
    }

    public void release() {
        closeCamera();
    }
}
