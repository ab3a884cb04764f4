/*
 * When ClickGuard accepts a tap on targetView, this calls resetFilter on fragment.getFilterModelOf().
 * All other taps do nothing.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.ClickGuard

class ActionClickListener(
    private val targetView: View,
    private val fragment: CheckFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!ClickGuard.isSingleClick(targetView)) {
            return
        }

        fragment.getFilterModelOf().resetFilter()
    }
}
