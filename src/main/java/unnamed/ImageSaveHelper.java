/*
 * Saves a bitmap as a JPEG file for sharing: in the app's share-cache folder, or (cache false) in
 * its pictures folder. Returns the file's path, "" when writing failed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public final class ImageSaveHelper {
    public static final ImageSaveHelper INSTANCE = new ImageSaveHelper();

    public String saveBitmap(Context context, Bitmap bitmap, String name, boolean cache) {
        String dir = cache ? ResourceUtils2.getCacheDirPath() : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File file = ResourceUtils2.saveBitmap(bitmap, name, dir);
        return file == null ? "" : file.getAbsolutePath();
    }
}
