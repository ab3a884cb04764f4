/*
 * Provides an abstract base screen that pages through analysed topics in a ViewPager2, with
 * previous and next controls and a "current / total" counter. Subclasses supply the page count and
 * create each page. Every fragment created is recorded by position in mFragments, so the page
 * being left can have its playback reset. currentPosition starts from the "index" intent extra
 * read in beforeInitView, and setupViewPager then uses it to open that page. onPageSelected keeps
 * currentPosition and the navigation state in step with the pager.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.kami.R;

import androidx.collection.LongSparseArray;

public abstract class TopicAnalysisActivity extends FastTitleActivity {
    @BindView(R.id.tv_previous_topic)
    TextView previousTopicView;
    @BindView(R.id.tv_next_topic)
    TextView nextTopicView;
    @BindView(R.id.tv_current)
    TextView currentView;
    @BindView(R.id.tv_total)
    TextView totalView;
    @BindView(R.id.tip_group)
    View tipView;
    @BindView(R.id.vp)
    ViewPager2 viewPager;
    /**
     * Zero-based index of the shown topic; the counter displays it plus one.
     */
    protected int currentPosition = 0;
    protected String taskId;
    protected String publishId = "";
    /**
     * Maps page position (as a long) to the fragment last created for it.
     */
    protected LongSparseArray<Fragment> mFragments = new LongSparseArray<>();

    /**
     * The next and previous handlers change currentPosition and move the pager by one page. The
     * tip handlers hide the tip group or open a fixed article in WebViewActivity.
     */
    @OnClick({
            R.id.tv_next_topic,
            R.id.tv_previous_topic,
            R.id.tv_close_tip,
            R.id.tv_tip
    })
    public void onViewClick(View view) {
        int id = view.getId();
        switch(id) {
            case R.id.tv_close_tip:
                this.tipView.setVisibility(View.GONE);
                break;
            case R.id.tv_next_topic:
                this.resetCurrentFragmentPlayback();
                this.currentPosition++;
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
                this.updateTopicNavigation();
                break;
            case R.id.tv_previous_topic:
                this.resetCurrentFragmentPlayback();
                this.currentPosition--;
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
                this.updateTopicNavigation();
                break;
            case R.id.tv_tip:
                WebViewActivity.startWithOptions(this, "https://mp.weixin.qq.com/s/7RFbSYGYfw9C4yVlvk1bJA", true, true, 0, null);
        }

    }
    /**
     * Topic count cached by setupViewPager; both the adapter's item count and
     * updateTopicNavigation read this value.
     */
    private int total = 0;




    /**
     * Looks up the fragment stored for currentPosition and, if one exists, resets its playback.
     * Every stored fragment must be a TopicAnalysisFragment or the cast throws.
     */
    private void resetCurrentFragmentPlayback() {
        TopicAnalysisFragment fragment = (TopicAnalysisFragment) this.mFragments.get((long) this.currentPosition);
        if (fragment != null) {
            fragment.resetPlayback();
        }
    }

    /**
     * Makes both controls unclickable and shows them with the disabled text colour and arrows,
     * used when there is only one topic.
     */
    public final void disableNavigation() {
        this.previousTopicView.setClickable(false);
        int l = -3487030;
        this.previousTopicView.setTextColor(l);
        this.nextTopicView.setClickable(false);
        this.nextTopicView.setTextColor(l);
        this.setPreviousArrowEnabled(false);
        this.setNextArrowEnabled(false);
    }

    /**
     * Acts only when the control is currently unclickable, so repeated calls do not reload the
     * arrow drawable.
     */
    public final void enableNextTopic() {
        if (!this.nextTopicView.isClickable()) {
            this.nextTopicView.setClickable(true);
            int l = -9868951;
            this.nextTopicView.setTextColor(l);
            this.setNextArrowEnabled(true);
        }
    }

    public final void enablePreviousTopic() {
        if (!this.previousTopicView.isClickable()) {
            this.previousTopicView.setClickable(true);
            int l = -9868951;
            this.previousTopicView.setTextColor(l);
            this.setPreviousArrowEnabled(true);
        }
    }

    public final boolean isFirstTopic() {
        return this.currentPosition == 0;
    }

    /**
     * With five topics this is true only at position 4.
     */
    public final boolean isLastTopic() {
        return this.currentPosition == this.getTopicCount() - 1;
    }

    public final void setPreviousArrowEnabled(boolean enable) {
        // Bounds are set by hand because setCompoundDrawables draws nothing without them.
        Drawable drawable = this.getResources().getDrawable(enable ? R.mipmap.arrow_active_gray_left : R.mipmap.arrow_disable_gray_left);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.previousTopicView.setCompoundDrawables(drawable, null, null, null);
    }

    public final void setNextArrowEnabled(boolean enable) {
        Drawable drawable = this.getResources().getDrawable(enable ? R.mipmap.arrow_active_gray_right : R.mipmap.arrow_disable_gray_right);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.nextTopicView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * total is cached before the adapter is built, because getItemCount returns it. With index 2
     * from the intent the counter shows "3", and the pager jumps to page 2 without animation.
     */
    public void setupViewPager() {
        total = getTopicCount();
        currentView.setText(String.valueOf(currentPosition + 1));
        totalView.setText(getString(R.string.topic_count, new Object[]{ total}));

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Creating a page again for the same position replaces the stored entry, so the
                // map always holds the newest fragment for each page.
                Fragment fragment = createTopicFragment(position);
                long id = position;
                if (mFragments.containsKey(id)) {
                    mFragments.remove(id);
                }
                mFragments.put(id, fragment);
                return fragment;
            }
            @Override
            public int getItemCount() {
                return total;
            }
        });
        viewPager.setCurrentItem(currentPosition, false);

    }

    /**
     * Navigation is chosen by total and position. With three topics, position 0 disables previous
     * and enables next, position 2 disables next and enables previous, and position 1 enables
     * both. A single topic disables both.
     */
    public final void updateTopicNavigation() {
        currentView.setText(String.valueOf(currentPosition + 1));
        if(total == 1) {
            disableNavigation();
        } else if(isFirstTopic()){
            previousTopicView.setClickable(false);
            int l = -3487030;
            previousTopicView.setTextColor(l);
            setPreviousArrowEnabled(false);
            enableNextTopic();
        } else if(isLastTopic()){
            nextTopicView.setClickable(false);
            int l = -3487030;
            nextTopicView.setTextColor(l);
            setNextArrowEnabled(false);
            enablePreviousTopic();
        } else {
            enablePreviousTopic();
            enableNextTopic();
        }
    }

    public abstract Fragment createTopicFragment(int topicIndex);

    public abstract int getTopicCount();

    /**
     * Reads the intent extras before the views are set up; publishId is null when that extra is
     * absent.
     */
    @Override
    public void beforeInitView(Bundle bundle) {
        super.beforeInitView(bundle);
        this.taskId = this.getIntent().getStringExtra("taskId");
        this.currentPosition = this.getIntent().getIntExtra("index", 0);
        this.publishId = this.getIntent().getStringExtra("publishId");
    }

    @Override
    public void initView(Bundle bundle) {
        // 注册页面变化回调
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Playback is reset before currentPosition is updated, so it applies to the page
                // stored under the previous position.
                resetCurrentFragmentPlayback();
                currentPosition = position;
                updateTopicNavigation();
            }
        });
    }

    /**
     * Stops playback of the shown page when the screen leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.resetCurrentFragmentPlayback();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(getString(R.string.topic_analysis));
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_topic_analysis;
    }
}
