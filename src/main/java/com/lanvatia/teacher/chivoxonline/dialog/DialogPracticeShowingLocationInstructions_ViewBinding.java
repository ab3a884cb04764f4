/*
 * Connects DialogPracticeShowingLocationInstructions to its inflated layout. The constructor finds
 * each required view in source, casts it to the expected widget type, stores it in the matching
 * fragment field, and routes clicks on the agree button to onViewClicked. Only the button gets a
 * listener, so only the button is also kept here for unbind. unbind clears every field it set,
 * detaches the button listener, and reports a repeated call through BindingLog instead of running
 * twice.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogPracticeShowingLocationInstructions_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the binding as released.
     */
    private DialogPracticeShowingLocationInstructions target;

    /**
     * Kept apart from target.btnAgree so its listener can still be removed after the target fields
     * are nulled.
     */
    private View btnAgreeView;

    @UiThread
    public DialogPracticeShowingLocationInstructions_ViewBinding(
        final DialogPracticeShowingLocationInstructions target, View source) {
        this.target = target;

        View view;
        // Each lookup passes a description naming the field, and the class to cast to matches the
        // field's declared type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.locationSkeleton1 = Utils.findRequiredViewAsType(source, R.id.location_skeleton1, "field 'locationSkeleton1'", ImageView.class);
        target.locationSkeleton2 = Utils.findRequiredViewAsType(source, R.id.location_skeleton2, "field 'locationSkeleton2'", ImageView.class);
        target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
        target.locationSkeleton3 = Utils.findRequiredViewAsType(source, R.id.location_skeleton3, "field 'locationSkeleton3'", ImageView.class);
        target.locationSkeleton4 = Utils.findRequiredViewAsType(source, R.id.location_skeleton4, "field 'locationSkeleton4'", ImageView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.ivTranslucentMask = Utils.findRequiredViewAsType(source, R.id.iv_translucent_mask, "field 'ivTranslucentMask'", ImageView.class);
        // The button is first found as a plain View and then cast for the field, because the same
        // View also receives the click listener.
        view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
        btnAgreeView = view;
        // Clicks go to onViewClicked, which dismisses the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View i) {
                target.onViewClicked(i);
            }
        });
        // clContent is bound last in the constructor but is first read later, in the pass posted
        // from onStart.
        target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogPracticeShowingLocationInstructions target = this.target;
        // Guards against a second unbind: target is already null, so it logs and returns.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment holds no views once its
        // view is destroyed.
        target.tvTitle = null;
        target.tvContent1 = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.locationSkeleton1 = null;
        target.locationSkeleton2 = null;
        target.tvContent2 = null;
        target.tvTitle3 = null;
        target.tvTitle4 = null;
        target.locationSkeleton3 = null;
        target.locationSkeleton4 = null;
        target.sv = null;
        target.ivTranslucentMask = null;
        target.btnAgree = null;
        target.clContent = null;

        // The listener is removed through the kept reference, because target.btnAgree is already
        // null by now.
        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
    }
}
