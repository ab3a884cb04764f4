/*
 * On an allowed click, converts the entity's class info list with CollectionUtils.toList and
 * passes it to onClassListLoaded; a null list is passed on as null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.CollectionUtils
import unnamed.PaperData
import unnamed.isClickAllowed

class ReportStudentsClickListener(private val target: View, private val activity: CheckDetailActivity, private val entity: PaperData) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            activity.onClassListLoaded(entity.classInfoList?.let { CollectionUtils.toList(it) })
        }
    }
}
