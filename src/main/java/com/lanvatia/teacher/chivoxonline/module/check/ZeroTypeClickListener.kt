/*
 * Switches the detail screen to tab index 0 on a click, but only when isClickAllowed on the target
 * view returns true.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class ZeroTypeClickListener(private val target: View, private val activity: CheckDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            activity.switchTab(0)
        }
    }
}
