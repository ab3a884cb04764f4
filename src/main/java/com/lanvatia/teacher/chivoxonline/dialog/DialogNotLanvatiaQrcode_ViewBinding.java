/*
 * Wires the back icon and the rtv_ret_qrcode view of DialogNotLanvatiaQrcode to its onViewClicked
 * handler, storing no views in the fragment, only click listeners. Both views are kept here so
 * unbind can remove their listeners, and a repeated unbind is reported through BindingLog instead
 * of running again.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogNotLanvatiaQrcode_ViewBinding implements Unbinder {
    private DialogNotLanvatiaQrcode target;

    private View ivBackView;
    private View rtvRetQrcodeView;

    @UiThread
    public DialogNotLanvatiaQrcode_ViewBinding(final DialogNotLanvatiaQrcode target, View source) {
        this.target = target;

        View view;
        // Looked up only to attach a listener; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View i) {
                target.onViewClicked(i);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_ret_qrcode, "method 'onViewClicked'");
        rtvRetQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View i) {
                target.onViewClicked(i);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogNotLanvatiaQrcode target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the views are released makes the guard above catch repeated calls.
        this.target = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rtvRetQrcodeView.setOnClickListener(null);
        rtvRetQrcodeView = null;
    }
}
