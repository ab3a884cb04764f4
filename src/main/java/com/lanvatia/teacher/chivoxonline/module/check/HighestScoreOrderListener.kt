/*
 * Does the same as HighestScoreSortListener: passes the first column's score type to toggleSort, or
 * "highestScore" when it is null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class HighestScoreOrderListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        val sortBy = activity.model.column1ScoreType.value ?: "highestScore"
        activity.model.toggleSort(sortBy)
    }
}
