/*
 * Binds TopicAnalysisActivity's views and clicks. The constructor looks up the navigation labels,
 * counter labels, tip group and pager by id and assigns them to the activity. Clicks on next,
 * previous, close-tip and tip are all routed to onViewClick. The close-tip and tip views are kept
 * only so their listeners can be removed later, and get no field on the activity. unbind nulls the
 * activity's fields and detaches all four listeners, and a second call only logs.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TopicAnalysisActivity_ViewBinding implements Unbinder {
  private TopicAnalysisActivity target;

  private View viewNextTopic;

  private View viewPreviousTopic;

  private View viewCloseTip;

  private View viewTip;

  /**
   * Uses the window's decor view as the root, so every id is searched within the whole activity
   * layout.
   */
  public TopicAnalysisActivity_ViewBinding(TopicAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicAnalysisActivity_ViewBinding(final TopicAnalysisActivity target, View source) {
    this.target = target;
    // Each clickable view is fetched as a plain View, stored here for unbind, then cast for the
    // activity field and given a listener that forwards to onViewClick.
    View view = Utils.findRequiredView(source, R.id.tv_next_topic, "field 'nextTopicView' and method 'onViewClick'");
    target.nextTopicView = Utils.castView(view, R.id.tv_next_topic, "field 'nextTopicView'", TextView.class);
    this.viewNextTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous_topic, "field 'previousTopicView' and method 'onViewClick'");
    target.previousTopicView = Utils.castView(view, R.id.tv_previous_topic, "field 'previousTopicView'", TextView.class);
    this.viewPreviousTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.currentView = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'currentView'", TextView.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalView'", TextView.class);
    // tipView stays a plain View because the activity only changes its visibility.
    target.tipView = Utils.findRequiredView(source, R.id.tip_group, "field 'tipView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager2.class);
    // This view gets only a click listener; its description names the method alone because no
    // field receives it.
    view = Utils.findRequiredView(source, R.id.tv_close_tip, "method 'onViewClick'");
    this.viewCloseTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onViewClick'");
    this.viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so a repeated call takes
    // the logging branch instead of clearing again.
    TopicAnalysisActivity topicAnalysisActivity = this.target;
    if (topicAnalysisActivity != null) {
      this.target = null;
      topicAnalysisActivity.nextTopicView = null;
      topicAnalysisActivity.previousTopicView = null;
      topicAnalysisActivity.currentView = null;
      topicAnalysisActivity.totalView = null;
      topicAnalysisActivity.tipView = null;
      topicAnalysisActivity.viewPager = null;
      // Removing the listeners stops the views from calling back into the released activity.
      this.viewNextTopic.setOnClickListener(null);
      this.viewNextTopic = null;
      this.viewPreviousTopic.setOnClickListener(null);
      this.viewPreviousTopic = null;
      this.viewCloseTip.setOnClickListener(null);
      this.viewCloseTip = null;
      this.viewTip.setOnClickListener(null);
      this.viewTip = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
