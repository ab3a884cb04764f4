/*
 * Gives a two-argument callback that loads the copy-to-parents title resource and passes it, with
 * the paper name and the failed-students flag, to the activity's dialog.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import com.lanvatia.teacher.kami.R

class CopyToParentsCallback(private val activity: CheckDetailActivity) : (String, Boolean) -> Unit {
    override fun invoke(paperName: String, failedStudents: Boolean) {
        val title = activity.getString(R.string.copy_to_parents_title)
        activity.showStudentListDialog(title, paperName, failedStudents)
    }
}
