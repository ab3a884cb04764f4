/*
 * Styles the guide's tip view: the exchange-class hint string gets the primary color on two fixed
 * character ranges and is then set on tv_tip.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.lanvatia.teacher.kami.R
import unnamed.ColorResolver
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener

class ExchangeClassHintBinder(private val activity: CheckDetailActivity) : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View?, controller: Controller) {
        // Returns with no change when the inflated view is null or holds no tv_tip.
        val tvTip = view?.findViewById<TextView>(R.id.tv_tip) ?: return
        val tip = SpannableString(activity.getString(R.string.check_exchange_class_hint))
        // Span ranges are end-exclusive character offsets, here 5–9 and 15–19. The string must
        // therefore be at least 20 characters long, or setSpan throws.
        tip.setSpan(ForegroundColorSpan(ColorResolver.getColor(R.color.color_primary_N1)), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tip.setSpan(ForegroundColorSpan(ColorResolver.getColor(R.color.color_primary_N1)), 15, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTip.text = tip
    }
}
