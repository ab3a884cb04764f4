/*
 * Shares a score list as one image: the column header above the list, drawn on white, offered
 * through the share sheet.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.lanvatia.teacher.chivoxonline.dialog.ShareType

object ShareHelper {
    fun share(activity: Activity, list: View, header: View, title: String) {
        val head = BitmapUtil.capture(header, Color.WHITE)
        val body = BitmapUtil.capture(list, Color.WHITE)
        if (head == null || body == null) {
            ToastUtil2.show(activity, "成绩单为空")
            return
        }
        val image = Bitmap.createBitmap(body.width, head.height + body.height, Bitmap.Config.ARGB_8888)
        Canvas(image).apply {
            drawBitmap(head, 0f, 0f, null)
            drawBitmap(body, 0f, head.height.toFloat(), null)
        }
        ShareDialog(activity, ShareType.BITMAP, title, true).apply {
            setImage(image, BitmapUtil.save(activity, image, title, false))
            show()
        }
    }
}
