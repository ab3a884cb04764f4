/*
 * Bottom sheet of the check screens for sharing to parents and students: a web page (show(info))
 * or an image (setImage, for ShareType.BITMAP) to WeChat, QQ or DingTalk; with showSave, the last
 * entry keeps the image on the phone.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvatia.teacher.chivoxonline.dialog.ShareType
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.DialogBottomShareLayoutBinding
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareDialog(
    private val activity: Activity,
    private val type: ShareType? = null,
    tips: String? = null,
    showSave: Boolean = false,
) : BottomSheetDialog(activity) {
    /**
     * The layout is inflated without a parent and becomes the sheet's content in init.
     */
    private val binding: DialogBottomShareLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_bottom_share_layout, null, false)
    /**
     * info is set by show(info), and bitmap and uri by setImage; the share actions read them when
     * tapped.
     */
    private var info: ShareInfo? = null
    private var bitmap: Bitmap? = null
    private var uri: Uri? = null

    init {
        setContentView(binding.root)
        tips?.let { binding.tvTip.text = it }
        // Without showSave, the last entry is hidden and its click can't be reached.
        if (!showSave) binding.llPosterArea.gone()
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.llWechatArea.setSingleClick { shareToWeChat() }
        binding.llQqArea.setSingleClick { shareToQQ() }
        binding.llDingdingArea.setSingleClick { shareToDingTalk() }
        // This entry writes nothing itself. It toasts according to whether setImage received a
        // non-null uri, then closes the sheet.
        binding.llPosterArea.setSingleClick {
            ToastUtil2.show(activity, if (uri != null) "图片已保存" else "图片未生成")
            dismiss()
        }
    }

    fun show(info: ShareInfo) {
        this.info = info
        show()
    }

    /**
     * Call this before the user taps an entry. A null uri is allowed: QQ then gets a null path,
     * and the save entry reports the image as not made.
     */
    fun setImage(bitmap: Bitmap, uri: Uri?) {
        this.bitmap = bitmap
        this.uri = uri
    }

    /**
     * Image mode needs both the BITMAP type and a bitmap. Otherwise every target shares the web
     * page in info.
     */
    private fun isImage() = type == ShareType.BITMAP && bitmap != null

    private fun shareToWeChat() {
        val helper = WeChatShareHelper(activity)
        val image = bitmap
        // With neither an image nor info, nothing is sent, but the sheet still closes.
        if (isImage() && image != null) helper.sendToFriend(helper.ImageObject(image), 0)
        else info?.let { helper.shareWebPage(0, activity, it.url, it.title, it.content, it.iconRes) }
        dismiss()
    }

    private fun shareToQQ() {
        val params = Bundle()
        if (isImage()) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, uri?.path)
        } else {
            // Without info the sheet stays open and nothing is sent to QQ.
            val it = info ?: return
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putString(QQShare.SHARE_TO_QQ_TITLE, it.title)
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, it.content)
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, it.url)
        }
        // Every outcome of the QQ share is ignored; the sheet closes right after the call.
        TencentSingleton.INSTANCE.tencent.shareToQQ(activity, params, object : IUiListener {
            override fun onComplete(response: Any?) = Unit
            override fun onError(error: UiError?) = Unit
            override fun onCancel() = Unit
            override fun onWarning(code: Int) = Unit
        })
        dismiss()
    }

    private fun shareToDingTalk() {
        val helper = DingTalkShareHelper(activity)
        // When DingTalk is missing, a toast shows and the sheet stays open.
        if (!helper.isInstalled()) {
            ToastUtil2.show(activity, "未安装钉钉")
            return
        }
        // DingTalk always gets the web page, even in image mode; with no info nothing is sent.
        info?.let { helper.shareWeb(activity, it.title, it.content, it.url, it.iconRes) }
        dismiss()
    }
}
