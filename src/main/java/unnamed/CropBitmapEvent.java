/*
 * EventBus event: the crop screen's cut picture and its Base64 JPEG, for the upload sheet that
 * opened it.
 */
package unnamed;

import android.graphics.Bitmap;

public class CropBitmapEvent {
    private final Bitmap bitmap;
    private final String base64;

    public CropBitmapEvent(Bitmap bitmap, String base64) {
        this.bitmap = bitmap;
        this.base64 = base64;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getBase64() {
        return base64;
    }
}
