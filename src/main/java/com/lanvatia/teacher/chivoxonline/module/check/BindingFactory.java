/*
 * Works as a ValueFactory: each invoke builds a fresh binding for layoutId on the host.
 * RemindSuccessHintActivity hands one to its binding delegate.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.ValueFactory;

/**
 * Sets the given layout as the host's content view and binds it to the host's lifecycle.
 */
public final class BindingFactory implements ValueFactory {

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
