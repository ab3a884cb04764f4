/*
 * When ClickGuard accepts a tap, the host MainActivity switches to tab 0.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.lanvatia.teacher.chivoxonline.MainActivity
import unnamed.ClickGuard

class BackToHomeClickListener(
    private val targetView: View,
    private val fragment: CheckFragment
) : View.OnClickListener {

    /**
     * If the fragment's activity is null or is not a MainActivity, as? yields null and the tap
     * does nothing.
     */
    override fun onClick(view: View?) {
        if (!ClickGuard.isSingleClick(targetView)) {
            return
        }

        (fragment.activity as? MainActivity)?.selectTab(0)
    }
}
