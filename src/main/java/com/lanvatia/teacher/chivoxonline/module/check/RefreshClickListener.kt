/*
 * Calls the activity's callToggleVip on a tap that passes the isClickAllowed check on view v.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class RefreshClickListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        activity.callToggleVip()
    }
}
