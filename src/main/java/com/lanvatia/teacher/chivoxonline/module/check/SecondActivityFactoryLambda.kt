/*
 * Returns the same default factory as ActivityFactoryLambda. The cast throws if the host is not a
 * ComponentActivity.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.n
import unnamed.l11

class SecondActivityFactoryLambda(private val fragment: Fragment) : l11<n.b> {
    override fun invoke(): n.b {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.defaultViewModelProviderFactory
    }
}
