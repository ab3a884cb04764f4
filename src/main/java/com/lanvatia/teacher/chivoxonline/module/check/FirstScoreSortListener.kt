/*
 * On a throttled tap, passes the view model's current first-score sort value to changeSort, using
 * "firstScore" when that value is null.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class FirstScoreSortListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        val sortBy = activity.getViewModelOf().getFirstScoreSort().value ?: "firstScore"
        activity.getViewModelOf().changeSort(sortBy)
    }
}
