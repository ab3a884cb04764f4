/*
 * Binding of layout item_check_topic_subject_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class ItemCheckTopicSubjectLayoutBinding extends SimpleDataBinding {
    public final TextView tvTopicIndex;
    public final TextView tvTopicTitle;
    public final ImageView ivHelp;
    public final TextView tvTopicScoreRate;
    public final ImageView explainWeakImg;

    protected ItemCheckTopicSubjectLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTopicIndex = root.findViewById(R.id.tv_topic_index);
        tvTopicTitle = root.findViewById(R.id.tv_topic_title);
        ivHelp = root.findViewById(R.id.iv_help);
        tvTopicScoreRate = root.findViewById(R.id.tv_topic_score_rate);
        explainWeakImg = root.findViewById(R.id.explain_weak_img);
    }
}
