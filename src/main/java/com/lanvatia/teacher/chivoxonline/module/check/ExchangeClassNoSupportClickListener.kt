/*
 * Shows the exchange_class_nosupport string as a toast, using the activity's base context,
 * whenever a click passes isClickAllowed on the target view.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import com.lanvatia.teacher.kami.R
import unnamed.ToastUtil2
import unnamed.isClickAllowed

class ExchangeClassNoSupportClickListener(private val target: View, private val activity: CheckDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            ToastUtil2.show(activity.baseContext, activity.getString(R.string.exchange_class_nosupport))
        }
    }
}
