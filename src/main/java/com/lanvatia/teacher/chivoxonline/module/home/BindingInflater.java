/*
 * Supplies a data binding on demand: invoke sets resId as the host's content view and returns the
 * resulting binding, so every call sets the content view again.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import androidx.databinding.ViewDataBinding;

import unnamed.ActivityHost;
import unnamed.ValueSupplier;
import unnamed.BindingUtil;

public final class BindingInflater implements ValueSupplier {
    final ActivityHost host;
    final int resId;

    public BindingInflater(ActivityHost host, int resId) {
        this.host = host;
        this.resId = resId;
    }

    @Override
    public final ViewDataBinding invoke() {
        ViewDataBinding binding = BindingUtil.setContentView(host, resId);
        binding.N(host);
        return binding;
    }
}
