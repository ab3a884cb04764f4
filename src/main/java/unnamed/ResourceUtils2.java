/*
 * Resource and file helpers: the URI text of a resource (for image viewers; four spellings), the
 * app's share-cache folder, and saving a bitmap there as a JPEG.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvatia.teacher.chivoxonline.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ResourceUtils2 {
    public static String getResourceUri(Context context, int resId) {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public static String getDrawable(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    public static String getResourcePath(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    public static String getResourceImage(Context context, int resId) {
        return getResourceUri(context, resId);
    }

    public static String getCacheDirPath() {
        File dir = new File(App.getAppContext().getCacheDir(), "share");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Returns the saved file, or null when writing failed. */
    public static File saveBitmap(Bitmap bitmap, String name, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
