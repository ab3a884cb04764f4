/*
 * Binds EditHolidayDialog's views through ButterKnife's Unbinder contract. It finds the save
 * button, the title and the grid in the dialog's view tree, assigns them to the dialog's fields,
 * and forwards save clicks to onViewClick. unbind clears all of this once.
 */
package com.lanvatia.teacher.chivoxonline.module.home.holiday;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditHolidayDialog_ViewBinding implements Unbinder {
    private EditHolidayDialog target;

    private View saveButtonView;

    public EditHolidayDialog_ViewBinding(EditHolidayDialog target) {
        // Uses the dialog window's decor view as the search root, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public EditHolidayDialog_ViewBinding(final EditHolidayDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveButton' and method 'onViewClick'");
        target.saveButton = Utils.castView(view, R.id.btn_save, "field 'saveButton'", Button.class);
        // Stored so unbind can remove the click listener from this exact view.
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EditHolidayDialog target = this.target;
        // Calling unbind again only logs and leaves everything as it is.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All three view fields are nulled before the save button's listener is removed.
        target.saveButton = null;
        target.titleView = null;
        target.recyclerView = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
