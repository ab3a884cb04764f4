/*
 * Binding of layout layout_check_detail_header_view (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

/**
 * Gives direct fields for the detail header's views: the card with its images and title, state,
 * end-time and score texts, then three statistic rows (maximum, minimum, person), each with a
 * value, a warning image and an explanation, and a bottom hint. Two included layouts get bindings
 * of their own, each built over the sub-view found under its include id, while
 * checkStudentHeadView stays a plain View. Every lookup runs once, in the constructor, after
 * SimpleDataBinding has tagged the root.
 */
public abstract class LayoutCheckDetailHeaderViewBinding extends SimpleDataBinding {
    public final FrameLayout detailCardLayout;
    public final ImageView ivTopBg;
    public final ImageView ivImage;
    public final TextView tvDetailTitle;
    public final TextView tvDetailState;
    public final TextView tvDetailEndtime;
    public final ImageView ivTagMachineroom;
    public final TextView tvReachScore;
    public final TextView tvMaxScore;
    public final TextView detailAverageValue;
    public final TextView detailMaxValue;
    public final ImageView viewMaxWarn;
    public final TextView detailMaxExplain;
    public final TextView detailMinValue;
    public final ImageView viewMinWarn;
    public final TextView detailMinExplain;
    public final TextView detailPersonValue;
    public final TextView detailPersonMax;
    public final ImageView viewPersonWarn;
    public final TextView detailPersonExplain;
    public final TextView detailCardBottomHint;
    /**
     * Views of the included tab row are reached through this nested binding, for example
     * layoutCheckDetailTabView.detailTab1, not through fields of this class.
     */
    public final LayoutCheckDetailTabViewBinding layoutCheckDetailTabView;
    public final View checkStudentHeadView;
    public final LayoutCheckDetailEmptyViewBinding layoutCheckDetailEmptyView;

    protected LayoutCheckDetailHeaderViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Lookups on root also search inside the included layouts, so an id reused there would be
        // found here too, taking whichever match comes first in traversal order.
        detailCardLayout = root.findViewById(R.id.detail_card_layout);
        ivTopBg = root.findViewById(R.id.iv_top_bg);
        ivImage = root.findViewById(R.id.iv_image);
        tvDetailTitle = root.findViewById(R.id.tv_detail_title);
        tvDetailState = root.findViewById(R.id.tv_detail_state);
        tvDetailEndtime = root.findViewById(R.id.tv_detail_endtime);
        ivTagMachineroom = root.findViewById(R.id.iv_tag_machineroom);
        tvReachScore = root.findViewById(R.id.tv_reach_score);
        tvMaxScore = root.findViewById(R.id.tv_max_score);
        detailAverageValue = root.findViewById(R.id.detail_average_value);
        detailMaxValue = root.findViewById(R.id.detail_max_value);
        viewMaxWarn = root.findViewById(R.id.view_max_warn);
        detailMaxExplain = root.findViewById(R.id.detail_max_explain);
        detailMinValue = root.findViewById(R.id.detail_min_value);
        viewMinWarn = root.findViewById(R.id.view_min_warn);
        detailMinExplain = root.findViewById(R.id.detail_min_explain);
        detailPersonValue = root.findViewById(R.id.detail_person_value);
        detailPersonMax = root.findViewById(R.id.detail_person_max);
        viewPersonWarn = root.findViewById(R.id.view_person_warn);
        detailPersonExplain = root.findViewById(R.id.detail_person_explain);
        detailCardBottomHint = root.findViewById(R.id.detail_card_bottom_hint);
        // The tab binding is rooted at the view carrying the include's id, so its own lookups
        // search only that subtree; SimpleDataBinding tags this sub-root as well.
        layoutCheckDetailTabView = new LayoutCheckDetailTabViewBindingImpl(component, root.findViewById(R.id.layout_check_detail_tab_view));
        checkStudentHeadView = root.findViewById(R.id.check_student_head_view);
        // Built the same way as the tab binding, over the view under the empty view's include id;
        // no lookup depends on another, so the order of these steps does not matter.
        layoutCheckDetailEmptyView = new LayoutCheckDetailEmptyViewBindingImpl(component, root.findViewById(R.id.layout_check_detail_empty_view));
    }
}
