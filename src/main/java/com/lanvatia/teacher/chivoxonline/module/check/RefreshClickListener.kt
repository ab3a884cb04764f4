/*
 * Calls the activity's toggleVipVisibility on a tap that passes the isClickAllowed check on view v.
 * Built for the check list instead, when ClickGuard accepts a tap on targetView, this reloads the
 * fragment's list (as a RefreshPaperEvent does). All other taps are dropped.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.ClickGuard
import unnamed.RefreshPaperEvent
import unnamed.isClickAllowed

class RefreshClickListener private constructor(
    private val v: View,
    private val activity: CheckDetailActivity?,
    private val fragment: CheckFragment?,
) : View.OnClickListener {
    constructor(v: View, activity: CheckDetailActivity) : this(v, activity, null)

    constructor(targetView: View, fragment: CheckFragment) : this(targetView, null, fragment)

    override fun onClick(view: View?) {
        if (fragment != null) {
            if (!ClickGuard.isSingleClick(v)) {
                return
            }

            fragment.onEventMainThread(RefreshPaperEvent())
            return
        }
        if (!v.isClickAllowed()) return
        activity?.toggleVipVisibility()
    }
}
