/*
 * Returns the host activity's default view model factory on each invoke. requireActivity throws if
 * the fragment is not attached.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.n
import unnamed.l11

class ActivityFactoryLambda(private val fragment: Fragment) : l11<n.b> {
    override fun invoke(): n.b {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.defaultViewModelProviderFactory
    }
}
