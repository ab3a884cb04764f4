/*
 * Finishes the check detail activity on a tap, unless isClickAllowed on view v rejects the tap.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.View
import unnamed.isClickAllowed

class CloseClickListener(
        private val v: View,
        private val activity: CheckDetailActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!v.isClickAllowed()) return
        activity.finish()
    }
}
