/*
 * Supplies the activity's data binding for one layout id. It serves as the Lazy initializer behind
 * getBinding, so invoke runs once, on first access, and builds the binding from the host and that
 * layout.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.Function0;

public final class BindingFactory implements Function0 {
    final int layout;
    final AppCompatActivity host;

    public BindingFactory(AppCompatActivity activityHost, int i) {
        this.host = activityHost;
        this.layout = i;
    }

    @Override
    public final ViewDataBinding invoke() {
        ViewDataBinding binding = DataBindingUtil.setContentView(this.host, this.layout);
        binding.setLifecycleOwner(this.host);
        return binding;
    }
}
