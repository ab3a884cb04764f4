/*
 * Looks up eighteen views of CorrectMasterAiActivity's layout by resource id, stores each in a
 * field of the activity, and clears those fields again when unbind is called. The views form six
 * groups, each made of a RadiusLinearLayout, a TextView and a ConstraintLayout Group. No click
 * listeners are attached. The only state this class keeps is the target reference, which unbind
 * also uses to tell whether it has already run.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class CorrectMasterAiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. The constructor sets it and the first unbind nulls it,
   * so a null value here means the bindings are already cleared.
   */
  private CorrectMasterAiActivity target;

  /**
   * Searches the whole window's decor view. The activity's content view must already be set, or
   * the ids below are not yet in the hierarchy. Delegates to the two-argument constructor, so both
   * paths bind the same way.
   */
  public CorrectMasterAiActivity_ViewBinding(CorrectMasterAiActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each lookup resolves an id inside source and casts the view to the named class. The quoted
   * string names the activity field that the lookup fills. source can be any view that contains
   * all eighteen ids, for example an inflated root.
   */
  public CorrectMasterAiActivity_ViewBinding(CorrectMasterAiActivity target, View source) {
    this.target = target;

    target.rllContentReview = Utils.findRequiredViewAsType(source, R.id.rll_content_review, "field 'rllContentReview'", RadiusLinearLayout.class);
    target.tvContentReview = Utils.findRequiredViewAsType(source, R.id.tv_content_review, "field 'tvContentReview'", TextView.class);
    target.gpContentReview = Utils.findRequiredViewAsType(source, R.id.gp_content_review, "field 'gpContentReview'", Group.class);
    target.rllWord = Utils.findRequiredViewAsType(source, R.id.rll_word, "field 'rllWord'", RadiusLinearLayout.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.gpWord = Utils.findRequiredViewAsType(source, R.id.gp_word, "field 'gpWord'", Group.class);
    target.rllParas = Utils.findRequiredViewAsType(source, R.id.rll_paras, "field 'rllParas'", RadiusLinearLayout.class);
    target.tvParas = Utils.findRequiredViewAsType(source, R.id.tv_paras, "field 'tvParas'", TextView.class);
    target.gpParas = Utils.findRequiredViewAsType(source, R.id.gp_paras, "field 'gpParas'", Group.class);
    target.rllSummary = Utils.findRequiredViewAsType(source, R.id.rll_summary, "field 'rllSummary'", RadiusLinearLayout.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.gpSummary = Utils.findRequiredViewAsType(source, R.id.gp_summary, "field 'gpSummary'", Group.class);
    target.rllLarded = Utils.findRequiredViewAsType(source, R.id.rll_larded, "field 'rllLarded'", RadiusLinearLayout.class);
    target.tvLarded = Utils.findRequiredViewAsType(source, R.id.tv_larded, "field 'tvLarded'", TextView.class);
    target.gpLarded = Utils.findRequiredViewAsType(source, R.id.gp_larded, "field 'gpLarded'", Group.class);
    target.rllComparison = Utils.findRequiredViewAsType(source, R.id.rll_comparison, "field 'rllComparison'", RadiusLinearLayout.class);
    target.tvComparison = Utils.findRequiredViewAsType(source, R.id.tv_comparison, "field 'tvComparison'", TextView.class);
    target.gpComparison = Utils.findRequiredViewAsType(source, R.id.gp_comparison, "field 'gpComparison'", Group.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is nulled, so the clearing below still has the activity
    // to work on.
    CorrectMasterAiActivity target = this.target;
    // A repeated call finds target already null, only logs, and returns, so calling unbind more
    // than once does no further work.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later call is stopped by the guard above.
    this.target = null;

    // After these lines the activity no longer holds the bound views. Code in the activity must
    // not use these fields once unbind has run.
    target.rllContentReview = null;
    target.tvContentReview = null;
    target.gpContentReview = null;
    target.rllWord = null;
    target.tvWord = null;
    target.gpWord = null;
    target.rllParas = null;
    target.tvParas = null;
    target.gpParas = null;
    target.rllSummary = null;
    target.tvSummary = null;
    target.gpSummary = null;
    target.rllLarded = null;
    target.tvLarded = null;
    target.gpLarded = null;
    target.rllComparison = null;
    target.tvComparison = null;
    target.gpComparison = null;
  }
}
