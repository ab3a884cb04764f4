/*
 * Connects ClassLayerManagerActivity's annotated fields and click handlers to views in its layout.
 * The constructor looks up each view by id, stores the pager, tab bar and banner in the activity's
 * fields, and attaches click listeners that forward to the activity's methods. The clicked views
 * are kept in fields only so unbind can remove their listeners, and unbind undoes every binding in
 * one pass.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.lanvatia.teacher.kami.R;


public class ClassLayerManagerActivity_ViewBinding implements Unbinder {
  private ClassLayerManagerActivity target;

  private View viewLayerIntroText;

  private View viewLayerIntroIcon;

  private View viewBack;

  public ClassLayerManagerActivity_ViewBinding(ClassLayerManagerActivity target) {
    // The window's decor view is used as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ClassLayerManagerActivity_ViewBinding(final ClassLayerManagerActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or one of the wrong type throws, and the quoted field name
    // appears in the message.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_contentFastLib, "field 'vpContent'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_title, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.layer_intro_layout = Utils.findRequiredViewAsType(source, R.id.layer_intro_layout, "field 'layer_intro_layout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.layer_intro_text, "method 'onLayerTextClick'");
    viewLayerIntroText = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayerTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_intro_icon, "method 'onLayerIconClick'");
    viewLayerIntroIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayerIconClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClassLayerManagerActivity target = this.target;
    // A second call only logs and returns, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else makes the guard above catch every later call.
    this.target = null;

    target.vpContent = null;
    target.slidingTabLayout = null;
    target.layer_intro_layout = null;

    // Removing the listeners drops the references they hold to the activity.
    viewLayerIntroText.setOnClickListener(null);
    viewLayerIntroText = null;
    viewLayerIntroIcon.setOnClickListener(null);
    viewLayerIntroIcon = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
