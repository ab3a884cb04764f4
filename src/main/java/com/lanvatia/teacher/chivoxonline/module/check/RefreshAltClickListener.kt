/*
 * Calls the activity's toggleVipVisibility, like RefreshClickListener, on a tap that view v's
 * isClickAllowed accepts.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class RefreshAltClickListener(
    private val v: View,
    private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        activity.toggleVipVisibility()
    }
}
