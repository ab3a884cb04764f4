/*
 * Binds the DialogAllStudents layout: fills its four display fields and its button area, and
 * routes clicks on the button area to the no-argument onViewClicked. unbind() nulls those fields
 * and detaches the listener on the first call only; later calls just report that the bindings are
 * already cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogAllStudents_ViewBinding implements Unbinder {
    private DialogAllStudents target;
    /**
     * Kept so unbind() can remove the button area's listener after the dialog's own field has been
     * nulled.
     */
    private View llBtnAreaView;

    /**
     * ll_btn_area is looked up once as a View, so the same object is cast into the dialog's field
     * and also given the listener.
     */
    public DialogAllStudents_ViewBinding(final DialogAllStudents dialogAllStudents, View view) {
        this.target = dialogAllStudents;
        dialogAllStudents.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        dialogAllStudents.cl = Utils.findRequiredViewAsType(view, R.id.cl, "field 'cl'", ConstraintLayout.class);
        dialogAllStudents.tv_class_name = Utils.findRequiredViewAsType(view, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        dialogAllStudents.tv_number_info = Utils.findRequiredViewAsType(view, R.id.tv_number_info, "field 'tv_number_info'", TextView.class);
        View llBtnArea = Utils.findRequiredView(view, R.id.ll_btn_area, "field 'll_btn_area' and method 'onViewClicked'");
        dialogAllStudents.ll_btn_area = Utils.castView(llBtnArea, R.id.ll_btn_area, "field 'll_btn_area'", LinearLayout.class);
        this.llBtnAreaView = llBtnArea;
        llBtnArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The clicked view is dropped because the dialog's handler takes no argument.
                dialogAllStudents.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DialogAllStudents dialogAllStudents = this.target;
        if (dialogAllStudents != null) {
            // Nulling target first makes every later unbind() call skip to the report.
            this.target = null;
            dialogAllStudents.rv = null;
            dialogAllStudents.cl = null;
            dialogAllStudents.tv_class_name = null;
            dialogAllStudents.tv_number_info = null;
            dialogAllStudents.ll_btn_area = null;
            // The listener is detached before the reference is dropped, so the view no longer
            // points back at the dialog.
            this.llBtnAreaView.setOnClickListener(null);
            this.llBtnAreaView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * Uses the window's decor view as the root, so the dialog's content must already be set or the
     * ids cannot be found. DialogAllStudents itself binds through ButterKnife.bind with its
     * inflated view instead.
     */
    public DialogAllStudents_ViewBinding(DialogAllStudents dialogAllStudents) {
        this(dialogAllStudents, dialogAllStudents.getWindow().getDecorView());
    }
}
