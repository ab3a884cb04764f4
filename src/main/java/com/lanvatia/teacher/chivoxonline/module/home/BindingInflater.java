/*
 * Supplies a data binding on demand: invoke sets resId as the host's content view and returns the
 * resulting binding, so every call sets the content view again.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function0;
import androidx.databinding.DataBindingUtil;

public final class BindingInflater implements Function0 {
    final AppCompatActivity host;
    final int resId;

    public BindingInflater(AppCompatActivity host, int resId) {
        this.host = host;
        this.resId = resId;
    }

    @Override
    public final ViewDataBinding invoke() {
        ViewDataBinding binding = DataBindingUtil.setContentView(host, resId);
        binding.setLifecycleOwner(host);
        return binding;
    }
}
