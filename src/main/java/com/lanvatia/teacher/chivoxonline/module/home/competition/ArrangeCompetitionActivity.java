/*
 * Abstract base for arranging screens that open a condition panel fragment in
 * fl_condition_container when a ShowConditionEvent arrives and close it on a CloseConditionEvent.
 * Both event handlers ignore events unless isFront is set. While a panel is open, app bar dragging
 * is turned off, and closing turns it back on. Subclasses supply initArrangeViews, which runs
 * after the parent's initView, and clearArrangeData, which runs on every close.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.lanvatia.teacher.chivoxonline.module.home.ArrangeActivity;
import com.lanvatia.teacher.chivoxonline.module.home.condition.BaseConditionFragment;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.CloseConditionEvent;
import unnamed.ShowConditionEvent;
import org.greenrobot.eventbus.Subscribe;

public abstract class ArrangeCompetitionActivity extends ArrangeActivity {

    /**
     * Bound to fl_condition_container by ArrangeCompetitionActivity_ViewBinding; the panels are
     * added to the container with that id.
     */
    @BindView(R.id.fl_condition_container)
    View conditionParent;

    /**
     * The panel most recently shown. When a later event carries a type already used as a tag, the
     * same fragment instance is found again.
     */
    private BaseConditionFragment conditionFragment;
    /**
     * Handed to a panel only when that panel is first created; a reused panel gets
     * refreshCondition instead.
     */
    protected ConditionRecord conditionRecord;
    /**
     * True while this screen is resumed, so panels open only on the screen in front.
     */
    protected boolean isFront;

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    public abstract void initArrangeViews();// 子类初始化变量

    /**
     * The panel step runs only for a visible panel, but the data reset and re-enabling of dragging
     * always run, so calling this with no panel open still clears the subclass's arrange data.
     */
    public void closeCondition() {
        if (conditionFragment != null && conditionFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(conditionFragment).commit();
        }
        clearArrangeData();
        setDragEnabled(true);
    }

    public abstract void clearArrangeData();


    /**
     * Swaps in a drag callback that returns the captured flag. This assumes appbar's layout params
     * are CoordinatorLayout params with an AppBarLayout.Behavior already set; otherwise the cast
     * fails or the behavior is null.
     */
    public final void setDragEnabled(final boolean enabled) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return enabled;
            }
        });
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        initArrangeViews();
    }

    @Subscribe
    public void onEventMainThread(ShowConditionEvent showConditionEvent) {
        if (!isFront) {
            return;
        }
        appbar.setExpanded(false, false);
        setDragEnabled(false);
        if (conditionFragment != null && conditionFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(conditionFragment).commit();
        }
        // Panels are added with the event type as their tag, so this lookup returns a panel of
        // that type added earlier instead of stacking a duplicate.
        conditionFragment = (BaseConditionFragment) getSupportFragmentManager().findFragmentByTag(showConditionEvent.getType());
        if (conditionFragment == null) {
            conditionFragment = BaseConditionFragment.newInstance(showConditionEvent.getType());
            conditionFragment.setConditionRecord(conditionRecord);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_condition_container, conditionFragment, showConditionEvent.getType()).commit();
        } else {
            conditionFragment.refreshCondition();
            getSupportFragmentManager().beginTransaction().show(conditionFragment).commit();
        }
    }

    @Subscribe
    public void onEventMainThread(CloseConditionEvent closeConditionEvent) {
        if (!isFront) {
            return;
        }
        closeCondition();
    }
}
