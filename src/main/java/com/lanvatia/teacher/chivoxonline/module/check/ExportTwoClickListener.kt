/*
 * Calls PlayerManager.showScoreTypeSelector with the column 2, the activity, the tapped view, the view
 * model and the user id text; throttled or null-view taps do nothing.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.PlayerManager
import unnamed.isClickAllowed

class ExportTwoClickListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed() || view == null) return
        PlayerManager.showScoreTypeSelector(
            activity,
            view,
            2,
            activity.model,
            activity.userId
        )
    }
}
