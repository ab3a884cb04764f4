/*
 * When ClickGuard accepts a tap, this sets the mode on the fragment's filter model, chosen by the
 * pair's first value.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.ClickGuard

class ModeSwitchClickListener(
    private val targetView: View,
    private val pair: Pair<Int, *>,
    private val fragment: CheckFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (!ClickGuard.isSingleClick(targetView)) {
            return
        }

        // The pair's first value selects the mode to switch to.
        when (pair.first) {
            // For example, a first value of 1 sets mode 3 and a value of 2 sets mode 5. Any other
            // value leaves the mode unchanged.
            1 -> {
                fragment.getFilterModelOf().setMode(3)
            }
            2 -> {
                fragment.getFilterModelOf().setMode(5)
            }
        }
    }
}
