/*
 * Opens the system camera or image picker for a result: the camera writes head.jpg in the app's
 * external files folder and answers request 100; the picker answers request 2 with the image's
 * Uri. open, openAlbum and openGallery are the same picker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public final class GalleryOpener {
    public static void openCamera(Activity activity) {
        File file = new File(activity.getExternalFilesDir(null), "head.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 100);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    public static void openAlbum(Activity activity) {
        openGallery(activity);
    }

    public static void open(Activity activity) {
        openGallery(activity);
    }
}
