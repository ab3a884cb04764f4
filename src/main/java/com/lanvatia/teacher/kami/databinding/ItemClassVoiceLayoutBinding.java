/*
 * Binding of layout item_class_voice_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.lanvatia.teacher.chivoxonline.widget.CustomCircleProgressBar;

import com.lanvatia.teacher.kami.R;

public abstract class ItemClassVoiceLayoutBinding extends SimpleDataBinding {
    public final ImageView ivHeadImg;
    public final ImageView ivVip;
    public final TextView tvStudentName;
    public final CustomCircleProgressBar progressbar;
    public final ImageView ivPlay;

    protected ItemClassVoiceLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivHeadImg = root.findViewById(R.id.iv_head_img);
        ivVip = root.findViewById(R.id.iv_vip);
        tvStudentName = root.findViewById(R.id.tv_student_name);
        progressbar = root.findViewById(R.id.progressbar);
        ivPlay = root.findViewById(R.id.iv_play);
    }
}
