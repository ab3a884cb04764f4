/*
 * Does the same as FirstScoreSortListener: passes the second column's score type to toggleSort, or
 * "firstScore" when it is null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class FirstScoreOrderListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        val sortBy = activity.model.column2ScoreType.value ?: "firstScore"
        activity.model.toggleSort(sortBy)
    }
}
