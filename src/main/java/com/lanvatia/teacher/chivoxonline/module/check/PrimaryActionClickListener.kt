/*
 * Forwards a tap to the activity's onAssignClick, but only after view v passes its isClickAllowed
 * check.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class PrimaryActionClickListener(
        private val v: View,
        private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        activity.onAssignClick()
    }
}
