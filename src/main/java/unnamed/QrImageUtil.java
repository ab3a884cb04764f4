/*
 * Finds and reads the QR codes in a picture with ZXing: every code with its text and corner
 * points, the area each one covers (in the same order), or the one code of a picture or file.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.Map;

public final class QrImageUtil {
    private static final Map<DecodeHintType, ?> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private static BinaryBitmap binary(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    /** Every QR code in the picture; empty when there is none. */
    public static Result[] decodeAll(Bitmap bitmap) {
        try {
            return new QRCodeMultiReader().decodeMultiple(binary(bitmap), HINTS);
        } catch (Exception e) {
            return new Result[0];
        }
    }

    /** The area of each code decodeAll finds, in its order (from the code's corner points). */
    public static Rect[] findQrCodeRects(Bitmap bitmap) {
        if (bitmap == null) return null;
        Result[] results = decodeAll(bitmap);
        Rect[] rects = new Rect[results.length];
        for (int i = 0; i < results.length; i++) {
            Rect r = null;
            for (ResultPoint p : results[i].getResultPoints()) {
                if (r == null) r = new Rect((int) p.getX(), (int) p.getY(), (int) p.getX(), (int) p.getY());
                else r.union((int) p.getX(), (int) p.getY());
            }
            rects[i] = r == null ? new Rect() : r;
        }
        return rects;
    }

    /** The QR code of the picture, or null when none can be read. */
    public static Result decode(Bitmap bitmap) {
        try {
            return new QRCodeReader().decode(binary(bitmap), HINTS);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the QR code in the picture file, or null. */
    public static String decodeFromPath(String path) {
        Bitmap bitmap = BitmapScreenUtil.loadBitmap(path);
        Result result = bitmap == null ? null : decode(bitmap);
        return result == null ? null : result.getText();
    }
}
