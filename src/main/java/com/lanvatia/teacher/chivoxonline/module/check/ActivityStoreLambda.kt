/*
 * Returns the host activity's viewModelStore on each invoke, so view models are kept at activity
 * scope rather than fragment scope.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.viewModelStore
    }
}
