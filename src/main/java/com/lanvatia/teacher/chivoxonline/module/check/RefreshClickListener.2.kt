/*
 * When ClickGuard accepts a tap on targetView, this calls refresh on the fragment's filter model.
 * All other taps are dropped.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.ClickGuard

class RefreshClickListener(
    private val targetView: View,
    private val fragment: CheckFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!ClickGuard.isSingleClick(targetView)) {
            return
        }

        fragment.getFilterModelOf().refresh()
    }
}
