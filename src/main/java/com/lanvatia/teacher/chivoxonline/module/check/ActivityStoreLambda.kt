/*
 * Returns the host activity's viewModelStore on each invoke, so view models are kept at activity
 * scope rather than fragment scope.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import unnamed.l11
import unnamed.rq3

class ActivityStoreLambda(private val fragment: Fragment) : l11<rq3> {
    override fun invoke(): rq3 {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.viewModelStore
    }
}
