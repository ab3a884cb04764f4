/*
 * On an allowed click, copies the entity's class info list into a mutable list and passes it to
 * showClassChoice; a null list is passed on as null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.PaperData
import unnamed.isClickAllowed

class ReportStudentsClickListener(private val target: View, private val activity: CheckDetailActivity, private val entity: PaperData) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            activity.showClassChoice(entity.classInfoList?.toMutableList())
        }
    }
}
