/*
 * On a throttled tap, passes the view model's first-column score type to toggleSort,
 * using "highestScore" when that LiveData value is null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class HighestScoreSortListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        val orderBy = activity.model.column1ScoreType.value ?: "highestScore"
        activity.model.toggleSort(orderBy)
    }
}
