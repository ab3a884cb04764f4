/*
 * The main screen: the home, check-list and personal-centre tabs in a ViewPager over the bottom
 * tab bar, and the security banner (shown while the signed-in teacher has no phone bound; a tap
 * opens the phone certification, the close icon hides it). It follows the extras it is opened
 * with (from sign-in, publishing, the holiday flow and opened push notifications: go home, the
 * check list in a chosen state, a task's detail, the scanner shortcut) and answers the events of
 * its pages: the home page's first showing starts the version check, scanning opens the scanner,
 * the robot opens the check list, unread checks put a dot on that tab, and the check list's filter
 * bar opens and closes its filter panel below the bar. At start it saves the condition lists of
 * the paper filters (getConfig).
 */
package com.lanvatia.teacher.chivoxonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvatia.teacher.chivoxonline.module.check.CheckDetailActivity;
import com.lanvatia.teacher.chivoxonline.module.check.CheckFilterFragment;
import com.lanvatia.teacher.chivoxonline.module.check.CheckFragment;
import com.lanvatia.teacher.chivoxonline.module.check.CheckHolidayDetailActivity;
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckFilterViewModel;
import com.lanvatia.teacher.chivoxonline.module.home.HomeFragment;
import com.lanvatia.teacher.chivoxonline.module.me.MeFragment;
import com.lanvatia.teacher.chivoxonline.module.me.PhoneNumCertifyActivity;
import com.lanvatia.teacher.chivoxonline.module.qrcode.QrCodeActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.FilterEvent;
import unnamed.OpenCheckListEvent;
import unnamed.RefreshCheckListEvent;
import unnamed.RefreshEvent2;
import unnamed.ScanPicEvent;
import unnamed.ScrollTopEvent;
import unnamed.UserInfo;
import unnamed.VersionCheckEvent;
import unnamed.VisibleRefreshEvent;

/**
 * The fragments list, the pager and the tab bar all use the same indexes: 0 home, 1 check list, 2
 * personal centre. selectTab moves the pager and the tab bar together, and the page-change
 * listener keeps the tab bar following swipes.
 */
public class MainActivity extends BasisActivity {
    ConstraintLayout clSecurity;
    ImageView ivSecurityClose;
    ImageView ivRobot;

    /**
     * One TabEntity is built per title, in the same order as the fragments, so this array must
     * stay as long as the fragments list.
     */
    private static final String[] TAB_TITLES = {"首页", "检查", "我的"};
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private FrameLayout filterContainer;
    /**
     * Filled once in initView. The FragmentPagerAdapter hands out these same instances by
     * position, and the list's size also sets the page count and the offscreen limit.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /** A check-list reload asked for before the check list's states are loaded; posted once they are. */
    private RefreshCheckListEvent pendingCheckList;
    private CheckFilterViewModel checkFilter;
    /**
     * Set by the first VisibleRefreshEvent, so VersionCheckEvent is posted at most once in this
     * activity's life.
     */
    private boolean versionChecked;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp_contentFastLib);
        tabLayout = findViewById(R.id.tabLayout_commonFastLib);
        filterContainer = findViewById(R.id.fl_filter_container);
        // Pages and tab entries are created in the same order, so tab index n always shows page n.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new CheckFragment());
        fragments.add(new MeFragment());
        for (String title : TAB_TITLES) {
            tabs.add(new TabEntity(title));
        }
        tabLayout.setTabData(tabs);
        // Taps on a tab go through selectTab; tapping the current tab again does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A limit equal to the page count (3) keeps every page alive, so no page is torn down when
        // tabs are switched.
        viewPager.setOffscreenPageLimit(fragments.size());
        // getItem returns the instances held in fragments, so the adapter never creates a page of
        // its own.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A swipe only moves the pager, so the tab bar is updated here; selectTab sets both
        // itself.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
        // Scoped to this activity: any ViewModelProvider with this activity as owner gets this
        // same instance.
        checkFilter = new ViewModelProvider(this).get(CheckFilterViewModel.class);
        // When the filter state lists arrive, a check-list reload that refreshCheckList held back
        // is posted and then dropped. Later emissions find it null, so it is posted only once.
        checkFilter.getFilterStateLists().observe(this, states -> {
            if (pendingCheckList != null) {
                EventBus.getDefault().post(pendingCheckList);
                pendingCheckList = null;
            }
        });
        // The stored JSON of the signed-in user; empty when nobody is stored.
        String user = (String) SPUtil.get("user", "user_info", "");
        // The banner shows only when a user is stored and that user's phone is empty. With no
        // stored user it stays hidden, and the JSON is not parsed.
        clSecurity.setVisibility(!TextUtils.isEmpty(user) && TextUtils.isEmpty(GsonUtils.fromJson(user, UserInfo.class).getPhone()) ? View.VISIBLE : View.GONE);
        // The condition lists of the filter panels ({"category": [ConditionGroup ...], "more": ...}),
        // kept under their panel keys for ConditionConfigUtil.
        ApiRepository.getInstance().getConfig().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<String>() {
            @Override
            public void _onNext(String config) {
                // Each key of the data object becomes one stored key holding that value's JSON
                // text, e.g. "category" → "[...]". Keys already stored are overwritten.
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(config).getAsJsonObject().getAsJsonObject("data").entrySet()) {
                    SPUtil.put(e.getKey(), e.getValue().toString());
                }
            }
        });
        // Runs last, because handleIntent switches pages and reads checkFilter, both set up above.
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest extras; the intent is then
        // handled like the launching one.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The checks run in this order and more than one may apply; the last tab switch wins. For
     * example, isJumpCheck=false with go_task_list=true ends on the check list.
     */
    private void handleIntent(Intent intent) {
        // Only an intent that carries isJumpCheck switches here: true goes to the check list,
        // false to home.
        if (intent.hasExtra("isJumpCheck")) {
            selectTab(intent.getBooleanExtra("isJumpCheck", false) ? 1 : 0);
        }
        if (intent.getBooleanExtra("go_home", false)) {
            selectTab(0);
        }
        if (intent.getBooleanExtra("go_task_list", false)) {
            selectTab(1);
            // practiceStatus defaults to 0. The event goes through refreshCheckList, so it waits
            // until the filter states are loaded.
            refreshCheckList(new RefreshCheckListEvent(intent.getIntExtra("practiceStatus", 0), 0,
                    intent.getBooleanExtra("isResetFilter", false)));
        }
        if (intent.getBooleanExtra("go_task_detail", false)) {
            selectTab(1);
            Bundle b = new Bundle();
            b.putString("taskId", intent.getStringExtra("taskId"));
            // publishId arrives as an int and is passed on as a string; a missing one becomes "0".
            b.putString("publishId", String.valueOf(intent.getIntExtra("publishId", 0)));
            b.putInt("practiceType", intent.getIntExtra("practiceType", 0));
            b.putString("type", intent.getStringExtra("type"));
            // practiceType 7 opens the holiday detail. Any other value, including a missing one
            // (0), opens the normal detail.
            FastUtil.startActivity(this, intent.getIntExtra("practiceType", 0) == 7 ? CheckHolidayDetailActivity.class : CheckDetailActivity.class, b);
        }
        String shortcutType = intent.getStringExtra("shortcutType");
        // Any shortcut type other than empty or "no_disturbing" opens the scanner.
        if (!TextUtils.isEmpty(shortcutType) && !"no_disturbing".equals(shortcutType)) {
            FastUtil.startActivity(this, QrCodeActivity.class);
        }
    }

    /**
     * Posts the event at once if the filter state lists are already loaded. Otherwise it parks the
     * event for the observer in initView, replacing any earlier parked one.
     */
    private void refreshCheckList(RefreshCheckListEvent event) {
        if (checkFilter.getFilterStateLists().getValue() != null) {
            EventBus.getDefault().post(event);
            return;
        }
        pendingCheckList = event;
    }

    public void selectTab(int position) {
        // false switches pages without the scroll animation.
        viewPager.setCurrentItem(position, false);
        tabLayout.setCurrentTab(position);
    }

    /**
     * Every click that reaches here hides the banner. A click on the banner itself first opens the
     * phone certification with the stored user JSON; other views, such as the close icon, only
     * hide it.
     */
    public void onViewClick(View view) {
        if (view.getId() == R.id.cl_security) {
            Bundle bundle = new Bundle();
            bundle.putString("user", (String) SPUtil.get("user", "user_info", ""));
            FastUtil.startActivity(this, PhoneNumCertifyActivity.class, bundle);
        }
        clSecurity.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEventMainThread(VisibleRefreshEvent event) {
        // Later VisibleRefreshEvents are ignored, so the version check starts only once.
        if (!versionChecked) {
            versionChecked = true;
            EventBus.getDefault().post(new VersionCheckEvent());
        }
    }

    @Subscribe
    public void onEventMainThread(ScanPicEvent event) {
        FastUtil.startActivity(this, QrCodeActivity.class);
    }

    @Subscribe
    public void onEventMainThread(OpenCheckListEvent event) {
        selectTab(1);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent2 event) {
        // event.getTab() is a tab index: a dot is shown on it, or its message marker is hidden.
        if (event.isShow()) {
            tabLayout.showDot(event.getTab());
        } else {
            tabLayout.hideMsg(event.getTab());
        }
    }

    @Subscribe
    public void onEventMainThread(ScrollTopEvent event) {
        // The top padding pushes the panel down to the offset the check list reports, so the panel
        // opens below its filter bar.
        filterContainer.setPadding(0, event.getTop(), 0, 0);
    }

    @Subscribe
    public void onEventMainThread(FilterEvent event) {
        // A non-null tag opens that tag's panel, replacing any panel already there, so only one is
        // ever shown. A null tag removes the panel and hides the container. commitNow applies the
        // change before the visibility is updated.
        if (event.getTag() != null) {
            filterContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_filter_container, CheckFilterFragment.Companion.newInstance(event.getTag())).commitNow();
        } else {
            Fragment panel = getSupportFragmentManager().findFragmentById(R.id.fl_filter_container);
            if (panel != null) {
                getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
            }
            filterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Text-only tabs: both icon resources are 0.
     */
    private static class TabEntity implements CustomTabEntity {
        private final String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
