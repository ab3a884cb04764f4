/*
 * On a throttled tap, passes the view model's current highest-score sort value to changeSort,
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
        val orderBy = activity.getViewModelOf().getHighestScoreSort().value ?: "highestScore"
        activity.getViewModelOf().changeSort(orderBy)
    }
}
