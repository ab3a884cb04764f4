/*
 * Binding of layout dialog_grade_up (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class DialogGradeUpBinding extends SimpleDataBinding {
    public final ImageView ivClose;
    public final TextView tvTitle;
    public final TextView tvVersion;
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    protected DialogGradeUpBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivClose = root.findViewById(R.id.iv_close);
        tvTitle = root.findViewById(R.id.tv_title);
        tvVersion = root.findViewById(R.id.tv_version);
        tvContent = root.findViewById(R.id.tv_content);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }
}
