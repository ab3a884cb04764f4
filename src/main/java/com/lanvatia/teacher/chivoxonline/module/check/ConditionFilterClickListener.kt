/*
 * Marks filterCondition as the only selected filter of the four on the check screen, then passes a
 * FilterEvent tagged "condition" to EventBus.getDefault().post.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.ClickGuard
import unnamed.FilterEvent
import com.lanvatia.teacher.kami.databinding.LayoutCheckFilterViewBinding
import org.greenrobot.eventbus.EventBus

class ConditionFilterClickListener(
    private val targetView: View,
    private val fragment: CheckFragment,
    private val binding: LayoutCheckFilterViewBinding
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A tap is ignored when ClickGuard rejects it for targetView, which is checked instead of
        // the view argument.
        if (!ClickGuard.isSingleClick(targetView)) {
            return
        }

        fragment.setFilterSelected(
            video = binding.filterClass,
            selected = false
        )

        fragment.setFilterSelected(
            video = binding.filterState,
            selected = false
        )

        fragment.setFilterSelected(
            video = binding.filterOrder,
            selected = false
        )

        // The condition filter is styled last, after the three deselections.
        fragment.setFilterSelected(
            video = binding.filterCondition,
            selected = true
        )

        EventBus.getDefault().post(FilterEvent("condition"))
    }
}
