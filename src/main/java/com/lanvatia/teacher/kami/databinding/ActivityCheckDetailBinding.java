/*
 * Binding of layout activity_check_detail (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.lanvatia.teacher.kami.R;

/**
 * Abstract base that resolves each id'd view of the check-detail screen once, in its constructor,
 * and exposes it as a public final field, so callers never repeat the lookup. Plain fields come
 * from findViewById on the given root. If an id is absent from the inflated tree, its field is
 * left null and nothing fails here. If the view found has a different class than the field's
 * declared type, construction throws ClassCastException.
 */
public abstract class ActivityCheckDetailBinding extends SimpleDataBinding {
    public final ConstraintLayout toolbarLayout;
    public final ImageView btnBack;
    public final LinearLayout titleGroup;
    public final LinearLayout detailTitleLayout;
    public final TextView tvTitleSub;
    public final ImageView ivMenu;
    public final ImageView ivRedoTag;
    /**
     * Holds the nested binding for the included tab view rather than the bare view, so callers
     * reach its inner views through that object's own fields.
     */
    public final LayoutCheckDetailTabViewBinding layoutCheckDetailTabView;
    /**
     * Kept as a plain View with no binding around it, unlike layoutCheckDetailTabView, so any
     * child views inside it have to be found by callers themselves.
     */
    public final View checkStudentHeadView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerview;
    public final LinearLayout warningLayout;
    public final ImageView warningClose;
    public final LinearLayout bottomOptionsLayout;
    public final TextView unfinishText;
    public final TextView unfinishHint1;
    public final TextView unfinishHint2;
    public final TextView btnRemind;
    public final TextView btnRedo;
    public final TextView btnLookReport;

    protected ActivityCheckDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbarLayout = root.findViewById(R.id.toolbar_layout);
        btnBack = root.findViewById(R.id.btn_back);
        titleGroup = root.findViewById(R.id.title_group);
        detailTitleLayout = root.findViewById(R.id.detail_title_layout);
        tvTitleSub = root.findViewById(R.id.tv_title_sub);
        ivMenu = root.findViewById(R.id.iv_menu);
        ivRedoTag = root.findViewById(R.id.iv_redo_tag);
        // The included layout's root is found by the id it carries in this layout and wrapped in a
        // new binding built with the same component. Each outer binding creates its own nested
        // binding instead of sharing one.
        layoutCheckDetailTabView = new LayoutCheckDetailTabViewBindingImpl(component, root.findViewById(R.id.layout_check_detail_tab_view));
        checkStudentHeadView = root.findViewById(R.id.check_student_head_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerview = root.findViewById(R.id.recyclerview);
        warningLayout = root.findViewById(R.id.warning_layout);
        warningClose = root.findViewById(R.id.warning_close);
        bottomOptionsLayout = root.findViewById(R.id.bottom_options_layout);
        unfinishText = root.findViewById(R.id.unfinish_text);
        unfinishHint1 = root.findViewById(R.id.unfinish_hint1);
        unfinishHint2 = root.findViewById(R.id.unfinish_hint2);
        btnRemind = root.findViewById(R.id.btn_remind);
        btnRedo = root.findViewById(R.id.btn_redo);
        btnLookReport = root.findViewById(R.id.btn_look_report);
    }
}
