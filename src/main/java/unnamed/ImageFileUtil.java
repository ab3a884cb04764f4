/*
 * Saving pictures to the gallery: the app's picture folder under the public Pictures folder
 * (rootPath), copying a file there, and asking the media scanner to list it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class ImageFileUtil {
    public static final String rootPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "teacher").getAbsolutePath();

    public static File getSaveDir(Context context) {
        File dir = new File(rootPath);
        dir.mkdirs();
        return dir;
    }

    public static void copyFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
