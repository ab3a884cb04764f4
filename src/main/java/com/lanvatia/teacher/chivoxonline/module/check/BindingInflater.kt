/*
 * Sets the host's content view from resId through DataBindingUtil. It makes the host the
 * binding's lifecycle owner, so LiveData-bound expressions follow the host's lifecycle.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.databinding.ViewDataBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

class BindingInflater(private val host: AppCompatActivity, private val resId: Int) : () -> ViewDataBinding {
    override fun invoke(): ViewDataBinding {
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(host, resId)
        binding.setLifecycleOwner(host)
        return binding
    }
}
