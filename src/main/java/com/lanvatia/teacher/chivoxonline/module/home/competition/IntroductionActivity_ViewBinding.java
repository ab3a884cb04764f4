/*
 * Connects IntroductionActivity's annotated fields and click handler to views in its layout. The
 * confirm text and the check-box image are bound to fields and forward clicks to onViewClick. The
 * image container is bound by type only. The "not show" label gets a click listener but no field.
 * The clickable views are kept here so unbind can remove their listeners, and unbind nulls the
 * activity fields; a repeated unbind only logs.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  private View viewKnow;

  private View viewCheckBox;

  private View viewNotShow;

  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'knowView' and method 'onViewClick'");
    target.knowView = Utils.castView(view, R.id.tv_i_know, "field 'knowView'", TextView.class);
    viewKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check_box, "field 'checkBoxView' and method 'onViewClick'");
    target.checkBoxView = Utils.castView(view, R.id.iv_check_box, "field 'checkBoxView'", ImageView.class);
    viewCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The container id is taken from the library's resource class, so the activity's layout must
    // declare a LinearLayout with that id.
    target.imageContainerView = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.container, "field 'imageContainerView'", LinearLayout.class);
    // No activity field is assigned for this view, which is why unbind below clears only its
    // listener and not a target field.
    view = Utils.findRequiredView(source, R.id.tv_not_show, "method 'onViewClick'");
    viewNotShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IntroductionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means any later unbind returns early after logging.
    this.target = null;

    target.knowView = null;
    target.checkBoxView = null;
    target.imageContainerView = null;

    viewKnow.setOnClickListener(null);
    viewKnow = null;
    viewCheckBox.setOnClickListener(null);
    viewCheckBox = null;
    viewNotShow.setOnClickListener(null);
    viewNotShow = null;
  }
}
