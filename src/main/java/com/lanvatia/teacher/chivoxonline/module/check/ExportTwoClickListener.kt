/*
 * Calls PlayerManager.exportPaper with the argument 2, the activity, the tapped view, the view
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
        PlayerManager.exportPaper(
            activity,
            view,
            2,
            activity.getViewModelOf(),
            activity.getUserIdText()
        )
    }
}
