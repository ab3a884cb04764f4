/*
 * Injects the six EditPwdActivity views by id and forwards clicks on the rrl container to
 * onViewClicked, which takes no view argument. The rrl view is kept in viewSubmit so unbind can
 * remove its listener. unbind nulls target first, so any later call only logs an error. The
 * one-argument constructor searches the whole window from the decor view.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleClearEnglishSymbolsEditText;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditPwdActivity_ViewBinding implements Unbinder {

    private EditPwdActivity target;

    private View viewSubmit;

    public EditPwdActivity_ViewBinding(EditPwdActivity editPwdActivity, View view) {
        this.target = editPwdActivity;
        editPwdActivity.etOriginal = Utils.findRequiredViewAsType(view, R.id.et_original, "field 'etOriginal'", FocusVisibleClearEnglishSymbolsEditText.class);
        editPwdActivity.etNew = Utils.findRequiredViewAsType(view, R.id.et_new, "field 'etNew'", FocusVisibleClearEnglishSymbolsEditText.class);
        editPwdActivity.etRepetition = Utils.findRequiredViewAsType(view, R.id.et_repetition, "field 'etRepetition'", FocusVisibleClearEnglishSymbolsEditText.class);
        editPwdActivity.pb = Utils.findRequiredViewAsType(view, R.id.pb, "field 'pb'", ProgressBar.class);
        editPwdActivity.tvBind = Utils.findRequiredViewAsType(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
        // rrl is looked up once and cast, since it serves as both a field and the click source.
        View view2 = Utils.findRequiredView(view, R.id.rrl, "field 'rrl' and method 'onViewClicked'");
        editPwdActivity.rrl = Utils.castView(view2, R.id.rrl, "field 'rrl'", RadiusRelativeLayout.class);
        this.viewSubmit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editPwdActivity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditPwdActivity editPwdActivity = this.target;
        if (editPwdActivity != null) {
            this.target = null;
            editPwdActivity.etOriginal = null;
            editPwdActivity.etNew = null;
            editPwdActivity.etRepetition = null;
            editPwdActivity.pb = null;
            editPwdActivity.tvBind = null;
            editPwdActivity.rrl = null;
            // The listener is cleared because the anonymous listener captures the activity.
            this.viewSubmit.setOnClickListener(null);
            this.viewSubmit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    public EditPwdActivity_ViewBinding(EditPwdActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
}
