/*
 * Binds views from a layout into fields of an AssignBaseActivity and later clears them. The
 * constructor looks up each required view by resource id inside the given source view and assigns
 * it to the matching activity field. unbind nulls the same fields and drops the activity
 * reference. A second call to unbind only reports that the bindings are already cleared.
 */
package com.lanvatia.teacher.chivoxonline.module.assign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class AssignBaseActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind and null afterwards, which is how unbind
   * detects a repeat call.
   */
  private AssignBaseActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole activity
   * window rather than one subtree.
   */
  public AssignBaseActivity_ViewBinding(AssignBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignBaseActivity_ViewBinding(AssignBaseActivity target, View source) {
    this.target = target;

    // Each lookup also passes a text naming the target field for ViewFinder to report against this
    // id. Field and id can be spelled differently, as with tvStartTime bound from tv_start_time.
    target.tv_assign_add = Utils.findRequiredViewAsType(source, R.id.tv_assign_add, "field 'tv_assign_add'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_question_tip = Utils.findRequiredViewAsType(source, R.id.tv_question_tip, "field 'tv_question_tip'", TextView.class);
    target.rl_item_assign_time = Utils.findRequiredViewAsType(source, R.id.rl_item_assign_time, "field 'rl_item_assign_time'", RelativeLayout.class);
    target.rl_item_deadline = Utils.findRequiredViewAsType(source, R.id.rl_item_deadline, "field 'rl_item_deadline'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvClassNull = Utils.findRequiredViewAsType(source, R.id.tv_class_null, "field 'tvClassNull'", TextView.class);
    target.tvAffirm = Utils.findRequiredViewAsType(source, R.id.tv_affirm, "field 'tvAffirm'", TextView.class);
    target.ll_interaction_area = Utils.findRequiredViewAsType(source, R.id.ll_interaction_area, "field 'll_interaction_area'", LinearLayout.class);
    target.iv_devider_grey = Utils.findRequiredViewAsType(source, R.id.iv_devider_grey, "field 'iv_devider_grey'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the views can still be nulled
    // on the captured activity.
    AssignBaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields means the activity no longer points at these views once unbind returns.
    target.tv_assign_add = null;
    target.rv_content = null;
    target.tv_question_tip = null;
    target.rl_item_assign_time = null;
    target.rl_item_deadline = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvClassNull = null;
    target.tvAffirm = null;
    target.ll_interaction_area = null;
    target.iv_devider_grey = null;
  }
}
