/*
 * Binding of layout dialog_cheek_detail_more_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class DialogCheekDetailMoreLayoutBinding extends SimpleDataBinding {
    public final TextView menuAgainAssign;
    public final TextView menuLookPaper;
    public final TextView menuEdit;
    public final TextView menuAssignSuccess;
    public final TextView menuDelete;
    public final TextView tvCancel;

    protected DialogCheekDetailMoreLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        menuAgainAssign = root.findViewById(R.id.menu_again_assign);
        menuLookPaper = root.findViewById(R.id.menu_look_paper);
        menuEdit = root.findViewById(R.id.menu_edit);
        menuAssignSuccess = root.findViewById(R.id.menu_assign_success);
        menuDelete = root.findViewById(R.id.menu_delete);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }
}
