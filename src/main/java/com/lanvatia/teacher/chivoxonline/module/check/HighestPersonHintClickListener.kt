/*
 * Shows a dialog with the names in entity.highestPersons, titled with their count. The click is
 * ignored when isClickAllowed fails or the clicked view is null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.lanvatia.teacher.kami.R
import unnamed.PaperData
import unnamed.isClickAllowed

class HighestPersonHintClickListener(private val target: View, private val activity: CheckDetailActivity, private val entity: PaperData) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed() && v != null) {
            val title = activity.getString(R.string.dialog_hightest_person_hint)
            // The count fills the resource's format placeholder, so three persons put 3 into the
            // title text.
            val content = String.format(title, entity.highestPersons.size)
            activity.showCopyAlert(content, activity.buildStudentNames(entity.highestPersons))
        }
    }
}
