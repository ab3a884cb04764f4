/*
 * Draws a laid-out view into a bitmap on a background colour, and saves a bitmap as a PNG file
 * of the app (in its pictures folder when public, else its cache), returning the file's uri.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BitmapUtil {
    public static Bitmap capture(View view, int background) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        view.draw(canvas);
        return bitmap;
    }

    public static Uri save(Context context, Bitmap bitmap, String name, boolean isPublic) {
        File dir = isPublic ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}
