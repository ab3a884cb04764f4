/*
 * Returns the same default factory as ActivityFactoryLambda. The cast throws if the host is not a
 * ComponentActivity.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SecondActivityFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.defaultViewModelProviderFactory
    }
}
