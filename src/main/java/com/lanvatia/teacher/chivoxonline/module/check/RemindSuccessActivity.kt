/*
 * Shows a confirmation card for a sent practice reminder, filled from a RemindInfo parcelable
 * passed in the intent, and lets the user share a captured image of the card. initData fills the
 * text fields, and initView wires close and share and shrinks the card to fit the screen after
 * layout. Tapping share creates a ShareDialog once and shows it. A coroutine then captures the
 * content layout, saves it, and passes the bitmap and its URI to the dialog.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.graphics.Color
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.aries.library.fast.util.statusbar.StatusBarBgColorUtils
import com.lanvatia.teacher.chivoxonline.dialog.ShareType
import com.lanvatia.teacher.chivoxonline.util.AppUtil
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.ActivityRemindSuccessLayoutBinding
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.BitmapUtil
import unnamed.DateUtil
import unnamed.DebugLogger
import unnamed.DisplayUtil
import unnamed.RemindInfo
import unnamed.ShareDialog
import unnamed.load
import unnamed.setSingleClick

class RemindSuccessActivity : BaseActivity() {
    
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityRemindSuccessLayoutBinding>(this, R.layout.activity_remind_success_layout).apply {
            this.lifecycleOwner = this@RemindSuccessActivity
        }
    }
    private var remindInfo : RemindInfo? = null
    private var shareDialog: ShareDialog? = null

    override fun initBeforeView() {
        // The flag goes into the intent before super.initBeforeView runs, so the base class can
        // see it during its own setup.
        intent.putExtra("IS_SET_STATUS_VIEW_HELPER", true)
        super.initBeforeView()
    }

    override fun initObserver() {
    }

    override fun initData() {
        // Without a remindInfo extra, every field keeps its layout default and remindInfo stays
        // null, so the saved file name gets null parts.
        intent.getParcelableExtra<RemindInfo>("remindInfo")?.let {
            remindInfo = it
            binding.remindNotifyHint.text = String.format(getString(R.string.remind_notify_hint), it.getHintCount())
            binding.tvPracticeNameText.text = it.practiceName
            // Class names are joined with commas and no trailing comma. A null or empty list
            // yields null text.
            binding.tvPublishClassText.text = it.classNames?.let { classNames ->
                var classNameStr: String? = null
                if(classNames.isNotEmpty()) {
                    val builder = StringBuilder()
                    for (i in classNames.indices) {
                        builder.append(classNames[i])
                        if(i < classNames.size - 1) {
                            builder.append(",")
                        }
                    }
                    classNameStr = builder.toString()
                }
                classNameStr
            }
            // Drops the last three characters, so "12:30:45" becomes "12:30". A value shorter than
            // three characters throws.
            binding.tvCutoffTimeText.text = it.cutoffTime.substring(0, it.cutoffTime.length - 3)
            binding.tvSubjectNumsText.text = "${it.subjectCount}题"
            binding.tvStudentListText.text = it.studentNames?.let { studentNames ->
                var studentNamesStr: String? = null
                if(studentNames.isNotEmpty()) {
                    val builder = StringBuilder()
                    for (i in studentNames.indices) {
                        builder.append(studentNames[i])
                        if(i < studentNames.size - 1) {
                            // Student names are separated by two spaces, with none after the last
                            // name.
                            builder.append("  ")
                        }
                    }
                    studentNamesStr = builder.toString()
                }
                studentNamesStr
            }
            binding.tvLittleApplicationHint.text = it.hintText
            binding.ivLittleApplicationLogo.load(AppUtil.resolveResourceUrl(it.logoUrl))
        }
    }

    override fun initView() {
        StatusBarBgColorUtils.setTransparent(this)
        binding.run {
            ivClose.setSingleClick {
                this@RemindSuccessActivity.finish()
            }
            // Posted so it runs after layout, when top and measuredHeight hold real values.
            cardView.post {
                adjustCardHeight(cardView)
            }
            btnShare.setSingleClick {
                // The dialog is built on the first tap and reused on later taps.
                if(shareDialog == null) {
                    shareDialog = ShareDialog(this@RemindSuccessActivity, ShareType.BITMAP, "分享提醒练习卡给家长", true)
                }
                shareDialog?.show()
                // Called after show, so the dialog only receives its image once the capture and
                // save finish.
                saveCardToLocal()
            }
        }
    }

    /**
     * Caps the card at the space from its top to the screen bottom, minus 102dp. For example, with
     * a 2000px screen, a top of 300 and 102dp = 306 at density 3, the limit is 1394. A card
     * measuring 1500 is set to 1394, while a shorter card keeps its height.
     */
    private fun adjustCardHeight(cardView: CardView) {
        DebugLogger.log(">>> card top is ${binding.cardView.top}")
        DebugLogger.log(">>> card height is ${binding.cardView.height}")
        DebugLogger.log(">>> card status bar height is ${DisplayUtil.statusBarHeight(cardView.context)}")
        var maxCardHeight = DisplayUtil.screenHeight() - binding.cardView.top
        maxCardHeight -= DisplayUtil.dp2px(cardView.context, 102f)
        var params = cardView.layoutParams
        DebugLogger.log(">>> card params.height is ${params.height}")
        DebugLogger.log(">>> card maxCardHeight is $maxCardHeight")
        if(cardView.measuredHeight > maxCardHeight) {
            params.height = maxCardHeight
            cardView.layoutParams = params
        }
    }

    private fun saveCardToLocal() {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            val bitmap = BitmapUtil.capture(binding.remindContentLayout, Color.WHITE)
            bitmap?.let {
                // The file name combines the user name, the reminder id and today's date as
                // yyyy-MM-dd. A null capture or a null URI skips setImage.
                val uri = BitmapUtil.save(baseContext, it, "remind_${remindInfo?.userName}_${remindInfo?.getId()}_${DateUtil.format("yyyy-MM-dd")}", true)
                uri?.let { localUri ->
                    DebugLogger.log(">>> 本地存储图片地址 $localUri")
                    shareDialog?.setImage(it, localUri)
                }
            }
        }
    }
}
