/*
 * Hides the warning layout and stores this task's id in the task_end_warning preference, so the
 * dismissal outlives the screen.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.aries.library.fast.util.SPUtil
import kotlin.jvm.internal.Ref
import unnamed.PaperData
import unnamed.gone
import unnamed.isClickAllowed

class TaskEndWarningClickListener(private val target: View, private val spStr: Ref.ObjectRef<Any>, private val entity: PaperData, private val activity: CheckDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            // The id is appended to the shared Ref, so the caller holding that Ref sees the longer
            // list. A null element renders as "null" in the template, so taskId 42 gives "null,
            // 42".
            spStr.element = "${spStr.element}, ${entity.taskId}"
            SPUtil.put("task_end_warning", spStr.element)
            val warningLayout = activity.bindingOf.warningLayout
            warningLayout.gone()
        }
    }
}
