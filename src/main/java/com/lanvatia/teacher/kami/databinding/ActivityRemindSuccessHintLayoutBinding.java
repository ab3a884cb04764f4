/*
 * Binding of layout activity_remind_success_hint_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class ActivityRemindSuccessHintLayoutBinding extends SimpleDataBinding {
    public final ImageView ivImage;

    protected ActivityRemindSuccessHintLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivImage = root.findViewById(R.id.iv_image);
    }
}
