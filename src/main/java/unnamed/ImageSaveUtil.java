/*
 * Saves a picture of the app (a QR code to follow an official account) to the phone's gallery
 * and says so in a toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.aries.library.fast.util.ToastUtil;

public final class ImageSaveUtil {
    public static void saveImage(Context context, int resId) {
        String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                BitmapFactory.decodeResource(context.getResources(), resId), "qrcode_" + resId, null);
        ToastUtil.show(saved != null ? "已保存到相册" : "保存失败");
    }
}
