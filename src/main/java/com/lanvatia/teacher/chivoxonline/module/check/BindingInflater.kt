/*
 * Sets the host's content view from resId through BindingInflateUtil. It makes the host the
 * binding's lifecycle owner, so LiveData-bound expressions follow the host's lifecycle.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.databinding.ViewDataBinding
import unnamed.ActivityHost
import unnamed.BindingInflateUtil

class BindingInflater(private val host: ActivityHost, private val resId: Int) : () -> ViewDataBinding {
    override fun invoke(): ViewDataBinding {
        val binding = BindingInflateUtil.setContentView(host, resId)
        binding.setLifecycleOwner(host)
        return binding
    }
}
