/*
 * Handles a tap on the remind control: if the current paper has any student scores, it asks the
 * view model to remind the checked ids, otherwise it shows a toast.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.lanvatia.teacher.kami.R
import unnamed.PaperData
import unnamed.ToastUtil2
import unnamed.isClickAllowed

class RemindClickListener(
    private val v: View,
    private val currentItem: PaperData,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore repeated clicks within the throttle interval
        if (!v.isClickAllowed()) return
        view ?: return
        // A null studentScores list counts as size 0 here, so it goes to the toast branch and no
        // remind is sent.
        if ((currentItem.studentScores?.size ?: 0) > 0) {
            activity.model.remind(
                activity.type,
                activity.taskId,
                activity.model.publishId,
                CopyToParentsCallback(activity)
            )
        }
        else {
            ToastUtil2.showToast(
                activity.baseContext,
                activity.getString(R.string.toast_unneed_remind)
            )
        }
    }
}
