/*
 * Returns the same activity viewModelStore as ActivityStoreLambda, looked up again from the
 * fragment on each invoke.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import unnamed.l11
import unnamed.rq3

class SecondActivityStoreLambda(private val fragment: Fragment) : l11<rq3> {
    override fun invoke(): rq3 {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.viewModelStore
    }
}
