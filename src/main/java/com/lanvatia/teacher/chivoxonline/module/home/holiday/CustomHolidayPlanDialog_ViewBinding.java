/*
 * Binds CustomHolidayPlanDialog's views through ButterKnife's Unbinder contract. It finds the save
 * button and the grid in the dialog's view tree, assigns them to the dialog's fields, and routes
 * save clicks to onViewClick. unbind reverses this once.
 */
package com.lanvatia.teacher.chivoxonline.module.home.holiday;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomHolidayPlanDialog_ViewBinding implements Unbinder {
    private CustomHolidayPlanDialog target;

    private View saveButtonView;

    public CustomHolidayPlanDialog_ViewBinding(CustomHolidayPlanDialog target) {
        // Searches from the dialog window's decor view, so the dialog's layout must already be in
        // place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CustomHolidayPlanDialog_ViewBinding(final CustomHolidayPlanDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveButton' and method 'onViewClick'");
        target.saveButton = Utils.castView(view, R.id.btn_save, "field 'saveButton'", Button.class);
        // Kept so unbind can detach the click listener from the same view.
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomHolidayPlanDialog target = this.target;
        // A second unbind only logs and returns, so clearing is never repeated.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The dialog's view fields are nulled before the listener is detached.
        target.saveButton = null;
        target.recyclerView = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
