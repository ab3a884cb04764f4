/*
 * On an allowed click, starts redo validation unless the practice ended more than 30 days ago, in
 * which case it shows a toast instead.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import org.joda.time.DateTime
import unnamed.PaperData
import unnamed.ToastUtil2
import unnamed.isClickAllowed

class RedoClickListener(private val target: View, private val endDateTime: DateTime, private val activity: CheckDetailActivity, private val entity: PaperData) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            val now = DateTime.now().millis
            val end = endDateTime.millis
            val diff = (now - end) / 1000
            // The difference is in seconds and is checked against 2,592,000 (30 days). An end 31
            // days ago gives 2,678,400 and is refused, while an end time in the future gives a
            // negative value and goes on to validation.
            if (diff > 60 * 60 * 24 * 30) {
                ToastUtil2.show(activity, "练习已结束超过30天，无法发起重做")
            } else {
                activity.model.redoValidate(activity.taskId, activity.type, RedoStudentsLauncher(activity, entity))
            }
        }
    }
}
