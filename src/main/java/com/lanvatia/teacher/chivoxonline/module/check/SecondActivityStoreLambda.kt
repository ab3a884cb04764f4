/*
 * Returns the same activity viewModelStore as ActivityStoreLambda, looked up again from the
 * fragment on each invoke.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SecondActivityStoreLambda(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val activity = fragment.requireActivity() as ComponentActivity
        return activity.viewModelStore
    }
}
