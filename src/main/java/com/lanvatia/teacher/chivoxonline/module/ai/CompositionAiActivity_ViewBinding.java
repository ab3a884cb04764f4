/*
 * Connects CompositionAiActivity's fields to views in its layout and routes clicks on six views to
 * the activity's single onClick method. The constructor looks up each view by id and assigns it to
 * the matching target field. Views that take clicks are also kept in this object's own fields so
 * unbind can detach their listeners. unbind works only once: it clears the target reference first,
 * nulls every bound field, then removes the click listeners.
 */
package com.lanvatia.teacher.chivoxonline.module.ai;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompositionAiActivity_ViewBinding implements Unbinder {
  private CompositionAiActivity target;

  /**
   * These click-source views are held only so unbind can remove their listeners. Of them, only
   * rl_ai_master also has a field on the activity.
   */
  private View rlAiMasterView;

  private View ivBackView;

  private View llTipDialogView;

  private View ivWordLevelTagView;

  private View ivStructureTimeTagView;

  private View ivWordTimeTagView;

  public CompositionAiActivity_ViewBinding(CompositionAiActivity target) {
    // Without an explicit root, the activity window's decor view is searched, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public CompositionAiActivity_ViewBinding(final CompositionAiActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view before it is stored in its own field.
    View view;
    // Each lookup passes the id, the expected type and a description naming the target field, or
    // the method for click-only views.
    target.tv_basic_content = Utils.findRequiredViewAsType(source, R.id.tv_basic_content, "field 'tv_basic_content'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    target.tv_wrong_content = Utils.findRequiredViewAsType(source, R.id.tv_wrong_content, "field 'tv_wrong_content'", TextView.class);
    target.iv_ai_nice = Utils.findRequiredViewAsType(source, R.id.iv_ai_nice, "field 'iv_ai_nice'", ImageView.class);
    target.ll_ai_wrong_tag = Utils.findRequiredViewAsType(source, R.id.ll_ai_wrong_tag, "field 'll_ai_wrong_tag'", LinearLayout.class);
    target.tv_essay_advice = Utils.findRequiredViewAsType(source, R.id.tv_essay_advice, "field 'tv_essay_advice'", TextView.class);
    target.tv_essay_advice_title = Utils.findRequiredViewAsType(source, R.id.tv_essay_advice_title, "field 'tv_essay_advice_title'", TextView.class);
    target.tv_grammar = Utils.findRequiredViewAsType(source, R.id.tv_grammar, "field 'tv_grammar'", TextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_structure = Utils.findRequiredViewAsType(source, R.id.tv_structure, "field 'tv_structure'", TextView.class);
    target.iv_grammar_star = Utils.findRequiredViewAsType(source, R.id.iv_grammar_star, "field 'iv_grammar_star'", RatingBar.class);
    target.iv_word_star = Utils.findRequiredViewAsType(source, R.id.iv_word_star, "field 'iv_word_star'", RatingBar.class);
    target.iv_structure_star = Utils.findRequiredViewAsType(source, R.id.iv_structure_star, "field 'iv_structure_star'", RatingBar.class);
    target.tv_grammar_detail = Utils.findRequiredViewAsType(source, R.id.tv_grammar_detail, "field 'tv_grammar_detail'", TextView.class);
    target.wv_grammar = Utils.findRequiredViewAsType(source, R.id.wv_grammar, "field 'wv_grammar'", WebView.class);
    target.wv_grammar_parent = Utils.findRequiredViewAsType(source, R.id.wv_grammar_parent, "field 'wv_grammar_parent'", LinearLayout.class);
    target.tv_word_level_content = Utils.findRequiredViewAsType(source, R.id.tv_word_level_content, "field 'tv_word_level_content'", TextView.class);
    target.tv_word_time_content = Utils.findRequiredViewAsType(source, R.id.tv_word_time_content, "field 'tv_word_time_content'", TextView.class);
    target.tv_flexible_load = Utils.findRequiredViewAsType(source, R.id.tv_flexible_load, "field 'tv_flexible_load'", TextView.class);
    target.tv_left_time = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tv_left_time'", TextView.class);
    target.tv_right_time = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'tv_right_time'", TextView.class);
    target.tv_title_time = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'tv_title_time'", TextView.class);
    target.wv_word_level = Utils.findRequiredViewAsType(source, R.id.wv_word_level, "field 'wv_word_level'", WebView.class);
    target.tv_structure_level_content = Utils.findRequiredViewAsType(source, R.id.tv_structure_level_content, "field 'tv_structure_level_content'", TextView.class);
    target.wv_structure = Utils.findRequiredViewAsType(source, R.id.wv_structure, "field 'wv_structure'", WebView.class);
    target.tv_structure_time_content = Utils.findRequiredViewAsType(source, R.id.tv_structure_time_content, "field 'tv_structure_time_content'", TextView.class);
    target.tv_flexible_load_structure = Utils.findRequiredViewAsType(source, R.id.tv_flexible_load_structure, "field 'tv_flexible_load_structure'", TextView.class);
    target.tv_left_time_structure = Utils.findRequiredViewAsType(source, R.id.tv_left_time_structure, "field 'tv_left_time_structure'", TextView.class);
    target.tv_right_time_structure = Utils.findRequiredViewAsType(source, R.id.tv_right_time_structure, "field 'tv_right_time_structure'", TextView.class);
    target.tv_title_time_structure = Utils.findRequiredViewAsType(source, R.id.tv_title_time_structure, "field 'tv_title_time_structure'", TextView.class);
    target.tv_logic_level_content = Utils.findRequiredViewAsType(source, R.id.tv_logic_level_content, "field 'tv_logic_level_content'", TextView.class);
    target.wv_logic = Utils.findRequiredViewAsType(source, R.id.wv_logic, "field 'wv_logic'", WebView.class);
    // rl_ai_master is both a field and a click source. It is found as a plain View, cast to
    // RelativeLayout for the field, and kept as a View for unbind.
    view = Utils.findRequiredView(source, R.id.rl_ai_master, "field 'rlAiMaster' and method 'onClick'");
    target.rlAiMaster = Utils.castView(view, R.id.rl_ai_master, "field 'rlAiMaster'", RelativeLayout.class);
    rlAiMasterView = view;
    // Every listener forwards the clicked view to the same target.onClick, so that method must
    // tell the six sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivYy = Utils.findRequiredViewAsType(source, R.id.iv_yy, "field 'ivYy'", ImageView.class);
    // The field name landmineView differs from its id iv_landmine, so renaming either side means
    // updating this lookup.
    target.landmineView = Utils.findRequiredViewAsType(source, R.id.iv_landmine, "field 'landmineView'", ImageView.class);
    target.tv_score_tip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'tv_score_tip'", TextView.class);
    // iv_back only needs a listener, so it is found without a cast and no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tip_dialog, "method 'onClick'");
    llTipDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The three tag icons follow the same pattern: a listener only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_word_level_tag, "method 'onClick'");
    ivWordLevelTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_structure_time_tag, "method 'onClick'");
    ivStructureTimeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_word_time_tag, "method 'onClick'");
    ivWordTimeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CompositionAiActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first sends any later unbind call to the early return above.
    this.target = null;

    // The bound fields are nulled so the activity stops holding views after unbinding.
    target.tv_basic_content = null;
    target.tv_score = null;
    target.cl_main = null;
    target.tv_wrong_content = null;
    target.iv_ai_nice = null;
    target.ll_ai_wrong_tag = null;
    target.tv_essay_advice = null;
    target.tv_essay_advice_title = null;
    target.tv_grammar = null;
    target.tv_word = null;
    target.tv_structure = null;
    target.iv_grammar_star = null;
    target.iv_word_star = null;
    target.iv_structure_star = null;
    target.tv_grammar_detail = null;
    target.wv_grammar = null;
    target.wv_grammar_parent = null;
    target.tv_word_level_content = null;
    target.tv_word_time_content = null;
    target.tv_flexible_load = null;
    target.tv_left_time = null;
    target.tv_right_time = null;
    target.tv_title_time = null;
    target.wv_word_level = null;
    target.tv_structure_level_content = null;
    target.wv_structure = null;
    target.tv_structure_time_content = null;
    target.tv_flexible_load_structure = null;
    target.tv_left_time_structure = null;
    target.tv_right_time_structure = null;
    target.tv_title_time_structure = null;
    target.tv_logic_level_content = null;
    target.wv_logic = null;
    target.rlAiMaster = null;
    target.ivYy = null;
    target.landmineView = null;
    target.tv_score_tip = null;

    // Listeners are removed because each one captures the target activity; leaving them would keep
    // the activity reachable from its views.
    rlAiMasterView.setOnClickListener(null);
    rlAiMasterView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llTipDialogView.setOnClickListener(null);
    llTipDialogView = null;
    ivWordLevelTagView.setOnClickListener(null);
    ivWordLevelTagView = null;
    ivStructureTimeTagView.setOnClickListener(null);
    ivStructureTimeTagView = null;
    ivWordTimeTagView.setOnClickListener(null);
    ivWordTimeTagView = null;
  }
}
