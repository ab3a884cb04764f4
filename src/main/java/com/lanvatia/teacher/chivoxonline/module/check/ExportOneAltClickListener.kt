/*
 * Makes the same score-type call as ExportOneClickListener, with column 1, activity, tapped view,
 * view model and user id text; throttled or null-view taps do nothing.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.PlayerManager
import unnamed.isClickAllowed

class ExportOneAltClickListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed() || view == null) return
        PlayerManager.showScoreTypeSelector(
            activity,
            view,
            1,
            activity.model,
            activity.userId
        )
    }
}
