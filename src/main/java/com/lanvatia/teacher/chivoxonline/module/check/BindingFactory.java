/*
 * Works as a Function0: each invoke builds a fresh binding for layoutId on the host. It serves
 * as the Lazy initializer behind getBinding (RemindSuccessHintActivity, StudentReportActivity),
 * so invoke runs once, on first access, and builds the binding from the host and that layout.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import kotlin.jvm.functions.Function0;

/**
 * Sets the given layout as the host's content view and binds it to the host's lifecycle.
 */
public final class BindingFactory implements Function0<ViewDataBinding> {

    final int layoutId;

    final AppCompatActivity host;

    public BindingFactory(final AppCompatActivity pHost, final int pLayoutId) {
        this.host = pHost;
        this.layoutId = pLayoutId;
    }

    @Override
    public final ViewDataBinding invoke() {
        final ViewDataBinding binding = DataBindingUtil.setContentView(this.host, this.layoutId);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.setLifecycleOwner(this.host);
        return binding;
    }
}
