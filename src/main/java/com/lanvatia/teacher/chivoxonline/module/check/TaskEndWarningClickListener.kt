/*
 * Hides the warning layout and stores this task's id in the task_end_warning preference, so the
 * dismissal outlives the screen.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.aries.library.fast.util.SPUtil
import unnamed.PaperData
import unnamed.gone
import unnamed.isClickAllowed

class TaskEndWarningClickListener(private val target: View, private var spStr: String, private val entity: PaperData, private val activity: CheckDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            // The id is appended to the stored list, so ids "7" and taskId 42 give "7, 42"; a
            // second tap appends it again.
            spStr = "$spStr, ${entity.taskId}"
            SPUtil.put("task_end_warning", spStr)
            val warningLayout = activity.binding.warningLayout
            warningLayout.gone()
        }
    }
}
