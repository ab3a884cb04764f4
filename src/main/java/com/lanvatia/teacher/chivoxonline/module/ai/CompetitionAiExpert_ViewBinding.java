/*
 * Binds CompetitionAiExpert's text, score and scroll views from a layout root, and nulls them
 * again on unbind.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class CompetitionAiExpert_ViewBinding implements Unbinder {
  private CompetitionAiExpert target;

  public CompetitionAiExpert_ViewBinding(CompetitionAiExpert target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CompetitionAiExpert_ViewBinding(CompetitionAiExpert target, View source) {
    this.target = target;

    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
    // tvScore is looked up optionally and may be left null; the activity only uses it when the
    // type is not 'wctk'.
    target.tvScore = Utils.findOptionalViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CompetitionAiExpert target = this.target;
    // A second unbind logs and returns without touching the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_test = null;
    target.tvScore = null;
    target.sv = null;
  }
}
