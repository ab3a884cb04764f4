/*
 * Wires an ExamIntroductionActivity to the views in its layout. Three views are found by id and
 * cast into the activity's fields, and each gets a click listener that forwards to the single
 * onViewClick handler. The image container is bound by type and gets no listener. The clickable
 * views are also kept in this object's own fields so that unbind can later detach their listeners.
 * The one-argument constructor searches from the window's decor view, so it only finds views after
 * the content view has been set. unbind clears everything once; a second call only logs an error.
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

public class ExamIntroductionActivity_ViewBinding implements Unbinder {
  private ExamIntroductionActivity target;

  private View viewKnow;

  private View viewCheckBox;

  private View viewNotShow;

  public ExamIntroductionActivity_ViewBinding(ExamIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamIntroductionActivity_ViewBinding(final ExamIntroductionActivity target, View source) {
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
    // The container id comes from the library's R class rather than the app's, so the inflated
    // layout must contain a LinearLayout with that library id or the lookup fails.
    target.imageContainerView = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.container, "field 'imageContainerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_not_show, "field 'tv_not_show' and method 'onViewClick'");
    target.tv_not_show = Utils.castView(view, R.id.tv_not_show, "field 'tv_not_show'", TextView.class);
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
    ExamIntroductionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields are nulled makes any later unbind take the early-return
    // branch above.
    this.target = null;

    target.knowView = null;
    target.checkBoxView = null;
    target.imageContainerView = null;
    target.tv_not_show = null;

    viewKnow.setOnClickListener(null);
    viewKnow = null;
    viewCheckBox.setOnClickListener(null);
    viewCheckBox = null;
    viewNotShow.setOnClickListener(null);
    viewNotShow = null;
  }
}
