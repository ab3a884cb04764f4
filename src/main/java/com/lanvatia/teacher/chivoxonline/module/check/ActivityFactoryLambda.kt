/*
 * Returns the host activity's default view model factory on each invoke. requireActivity throws if
 * the fragment is not attached.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.defaultViewModelProviderFactory
    }
}
