/*
 * Connects DialogLoginPrivacyPolicy to its inflated layout. The constructor looks up the agree
 * button, the decline text, the content text and the content container in the source view, stores
 * them in the fragment's fields, and sends clicks on the first two to onViewClicked. It keeps its
 * own references to the two clickable views so that unbind can detach their listeners after the
 * fragment's fields are cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogLoginPrivacyPolicy_ViewBinding implements Unbinder {
    private DialogLoginPrivacyPolicy target;

    /**
     * Held apart from the target's fields so unbind can still reach these views after nulling
     * those fields.
     */
    private View btnAgreeView;
    private View tvNoUseView;

    @UiThread
    public DialogLoginPrivacyPolicy_ViewBinding(final DialogLoginPrivacyPolicy target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
        btnAgreeView = view;
        // Both clickable views forward to the same onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View i) {
                target.onViewClicked(i);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_use, "field 'tvNoUse' and method 'onViewClicked'");
        target.tvNoUse = Utils.castView(view, R.id.tv_no_use, "field 'tvNoUse'", TextView.class);
        tvNoUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View i) {
                target.onViewClicked(i);
            }
        });
        target.tv_content1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogLoginPrivacyPolicy target = this.target;
        // A second unbind finds target already null, reports through BindingLog and stops without
        // touching the views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so that any later call takes the guard above.
        this.target = null;

        target.btnAgree = null;
        target.tvNoUse = null;
        target.tv_content1 = null;
        target.clContent = null;

        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
        tvNoUseView.setOnClickListener(null);
        tvNoUseView = null;
    }
}
