/*
 * Binding of layout activity_remind_success_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

/**
 * Exposes the views of the reminder-sent screen: a close icon, a card view, a content layout, a
 * notify hint, text views for practice name, class, subject count, cutoff time and student list, a
 * logo with its hint, and a share button. Each is resolved once from the root with findViewById.
 * There are no nested bindings here, so every lookup searches the whole tree under root.
 */
public abstract class ActivityRemindSuccessLayoutBinding extends SimpleDataBinding {
    public final ImageView ivClose;
    /**
     * Typed as the AndroidX CardView, so the view inflated under this id must be that class or a
     * subclass; otherwise the assignment throws ClassCastException.
     */
    public final CardView cardView;
    public final LinearLayout remindContentLayout;
    public final TextView remindNotifyHint;
    public final TextView tvPracticeNameText;
    public final TextView tvPublishClassText;
    public final TextView tvSubjectNumsText;
    public final TextView tvCutoffTimeText;
    public final TextView tvStudentListText;
    public final ImageView ivLittleApplicationLogo;
    public final TextView tvLittleApplicationHint;
    public final TextView btnShare;

    protected ActivityRemindSuccessLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivClose = root.findViewById(R.id.iv_close);
        cardView = root.findViewById(R.id.card_view);
        remindContentLayout = root.findViewById(R.id.remind_content_layout);
        remindNotifyHint = root.findViewById(R.id.remind_notify_hint);
        tvPracticeNameText = root.findViewById(R.id.tv_practice_name_text);
        tvPublishClassText = root.findViewById(R.id.tv_publish_class_text);
        tvSubjectNumsText = root.findViewById(R.id.tv_subject_nums_text);
        tvCutoffTimeText = root.findViewById(R.id.tv_cutoff_time_text);
        tvStudentListText = root.findViewById(R.id.tv_student_list_text);
        ivLittleApplicationLogo = root.findViewById(R.id.iv_little_application_logo);
        tvLittleApplicationHint = root.findViewById(R.id.tv_little_application_hint);
        btnShare = root.findViewById(R.id.btn_share);
    }
}
