/*
 * On a throttled tap, passes the view model's second-column score type to toggleSort, using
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
        val sortBy = activity.model.column2ScoreType.value ?: "firstScore"
        activity.model.toggleSort(sortBy)
    }
}
