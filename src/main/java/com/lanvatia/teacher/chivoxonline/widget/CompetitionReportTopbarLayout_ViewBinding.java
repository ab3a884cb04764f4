/*
 * Looks up the two views by id in a source view and stores them in the layout's ll_content and
 * hs_content fields. unbind later nulls both fields and the target, and a second unbind only logs
 * an error and returns.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class CompetitionReportTopbarLayout_ViewBinding implements Unbinder {
  private CompetitionReportTopbarLayout target;

  public CompetitionReportTopbarLayout_ViewBinding(CompetitionReportTopbarLayout target) {
    // The layout inflates its own content, so the target is also the view that is searched.
    this(target, target);
  }

  public CompetitionReportTopbarLayout_ViewBinding(CompetitionReportTopbarLayout target,
      View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.hs_content = Utils.findRequiredViewAsType(source, R.id.hs_content, "field 'hs_content'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    CompetitionReportTopbarLayout target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what sends a repeated unbind into the already-cleared branch above.
    this.target = null;

    target.ll_content = null;
    target.hs_content = null;
  }
}
