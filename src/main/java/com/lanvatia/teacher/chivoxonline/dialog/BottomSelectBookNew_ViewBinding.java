/*
 * Connects BottomSelectBookNew to its layout. The constructor looks up each view by id in source
 * and stores it in the target's field. It routes clicks on the three stage buttons, the revocation
 * row and the close view to target.onViewClicked. The clickable views are also kept here so unbind
 * can detach their listeners and drop the field references; unbind only has effect on its first
 * call.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BottomSelectBookNew_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the binding as released.
     */
    private BottomSelectBookNew target;

    private View rtvSmallView;
    private View rtvMidView;
    private View rtvHighView;
    private View revocationView;
    /**
     * Close has no field on the target, so this is its only reference.
     */
    private View closeView;

    @UiThread
    public BottomSelectBookNew_ViewBinding(BottomSelectBookNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomSelectBookNew_ViewBinding(final BottomSelectBookNew target, View source) {
        this.target = target;

        // Each lookup carries a description naming the field it fills, and the method when clicks
        // are wired.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RadiusLinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // Clickable views are fetched as a plain View and then cast for the field, so the same
        // reference can carry the click listener.
        view = Utils.findRequiredView(source, R.id.rtv_small, "field 'rtvSmall' and method 'onViewClicked'");
        target.rtvSmall = Utils.castView(view, R.id.rtv_small, "field 'rtvSmall'", RadiusTextView.class);
        rtvSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_mid, "field 'rtv_mid' and method 'onViewClicked'");
        target.rtv_mid = Utils.castView(view, R.id.rtv_mid, "field 'rtv_mid'", RadiusTextView.class);
        rtvMidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_high, "field 'rtv_high' and method 'onViewClicked'");
        target.rtv_high = Utils.castView(view, R.id.rtv_high, "field 'rtv_high'", RadiusTextView.class);
        rtvHighView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.gradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'gradeRecyclerView'", RecyclerView.class);
        target.courseRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'courseRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rll_revocation, "field 'rll_revocation' and method 'onViewClicked'");
        target.rll_revocation = Utils.castView(view, R.id.rll_revocation, "field 'rll_revocation'", RadiusLinearLayout.class);
        revocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This id comes from the library's R class, not the app's.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // Only the click is wired here; no field is assigned.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSelectBookNew target = this.target;
        // A second unbind only reports and returns, leaving everything as the first call left it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the views; the dialog's code must not use them after this.
        target.ll = null;
        target.tvTitle = null;
        target.rtvSmall = null;
        target.rtv_mid = null;
        target.rtv_high = null;
        target.gradeRecyclerView = null;
        target.courseRecyclerView = null;
        target.rll_revocation = null;
        target.coordinatorLayout = null;

        // Removing the listeners stops the views from calling back into the dialog.
        rtvSmallView.setOnClickListener(null);
        rtvSmallView = null;
        rtvMidView.setOnClickListener(null);
        rtvMidView = null;
        rtvHighView.setOnClickListener(null);
        rtvHighView = null;
        revocationView.setOnClickListener(null);
        revocationView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
