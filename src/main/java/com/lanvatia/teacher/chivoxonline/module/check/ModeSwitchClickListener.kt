/*
 * When ClickGuard accepts a tap, this selects a task state on the fragment's filter model, chosen
 * by the pair's first value (the kind of the bottom hint).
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

        // The pair's first value selects the state to switch to.
        when (pair.first) {
            // For example, a first value of 1 selects state 3 and a value of 2 selects state 5. Any
            // other value leaves the state unchanged.
            1 -> {
                fragment.getFilterModelOf().selectState(3)
            }
            2 -> {
                fragment.getFilterModelOf().selectState(5)
            }
        }
    }
}
