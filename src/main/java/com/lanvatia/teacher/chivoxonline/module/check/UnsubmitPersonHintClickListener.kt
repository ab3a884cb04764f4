/*
 * Shows a dialog titled with the count of entity.unsubmittedPersons formatted into a string
 * resource, with their names as the list text. The click is ignored when isClickAllowed fails or
 * the view is null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.lanvatia.teacher.kami.R
import unnamed.PaperData
import unnamed.isClickAllowed

class UnsubmitPersonHintClickListener(private val target: View, private val activity: CheckDetailActivity, private val entity: PaperData) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed() && v != null) {
            val title = activity.getString(R.string.dialog_unsubmit_person_hint)
            val content = String.format(title, entity.unsubmittedPersons.size)
            // Stays null when the list is null; otherwise each name is followed by one space, so
            // names A and B give "A B ".
            var idList: String? = null
            entity.unsubmittedPersons?.also {
                val buffer = StringBuilder()
                it.forEach { item ->
                    buffer.append(item.name + " ")
                }
                idList = buffer.toString()
            }
            activity.showCopyAlert(content, idList)
        }
    }
}
