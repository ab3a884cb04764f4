/*
 * Hosts two list pages, classes and layers, under a sliding tab bar. Extras read in
 * beforeSetContentView pick the first tab and a source module that both pages receive.
 * beforeInitView builds the titles and fragments before initView hands them to the tab manager, so
 * the two steps must run in that order. Clicks wired by the view binding close the screen, hide
 * the layer intro banner or open the layer introduction page.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.manager.TabLayoutManager;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.lanvatia.teacher.chivoxonline.module.home.competition.ExamIntroductionActivity;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级/分层列表管理
 */

public class ClassLayerManagerActivity extends BasisActivity {

    @BindView(R.id.vp_contentFastLib)
    ViewPager vpContent;
    @BindView(R.id.tabLayout_title)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.layer_intro_layout)
    ConstraintLayout layer_intro_layout;

    private String fromModule;
    /**
     * Tab index to show first; 0, the class tab, when the extra is absent.
     */
    private int showTab;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Set to false once the banner is closed.
     */
    private boolean isShowLayerIntro = true;

    @Override
    public void beforeSetContentView() {
        Intent intent = getIntent();
        fromModule = intent.getStringExtra("fromModule");
        showTab = intent.getIntExtra("showTab", 0);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_class_layer_manager;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        // Titles and fragments are added in the same order, so index 0 is the class page (type 1)
        // and index 1 the layer page (type 2); showTab relies on this order.
        super.beforeInitView(savedInstanceState);
        //初始化标题
        titles.add("班级");
        titles.add("分层");
        //设置Tab内容
        ClassLayerManagerFragment fragment1 = ClassLayerManagerFragment.newInstance(1, fromModule);
        ClassLayerManagerFragment fragment2 = ClassLayerManagerFragment.newInstance(2, fromModule);
        listFragment.add(fragment1);
        listFragment.add(fragment2);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Clears any views the pager already holds before tabs and pages are attached.
        vpContent.removeAllViews();
        //设置TabLayout和Viewpage数据
        TabLayoutManager.getInstance()
                        .setSlidingTabData(this, slidingTabLayout, vpContent, titles,
                                listFragment);
        // Runs after the tab data is set, so the index refers to an existing tab.
        slidingTabLayout.setCurrentTab(showTab);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.layer_intro_icon)
    public void onLayerIconClick(View view) {
        isShowLayerIntro = false;
        layer_intro_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.layer_intro_text)
    public void onLayerTextClick(View view) {
        Bundle bundle = new Bundle();
        // The introduction page is told which content to show through this type value.
        bundle.putString("type", "layer_intro");
        FastUtil.startActivity(mContext, ExamIntroductionActivity.class,bundle);
    }
}
