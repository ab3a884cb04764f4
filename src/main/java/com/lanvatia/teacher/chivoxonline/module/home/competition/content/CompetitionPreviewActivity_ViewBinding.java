/*
 * Binds CompetitionPreviewActivity's own views on top of the ContentActivity bindings, which the
 * superclass constructor makes first so the shared list and tip views exist before these are set.
 * The try and arrange views both send clicks to the same onViewClicked, which has to tell them
 * apart by view id. References to these two clickable views are kept so unbind can detach their
 * listeners. unbind clears this class's fields before delegating to the superclass.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompetitionPreviewActivity_ViewBinding extends ContentActivity_ViewBinding {
  private CompetitionPreviewActivity target;

  private View arrangeViewRef;

  private View tryViewRef;

  public CompetitionPreviewActivity_ViewBinding(CompetitionPreviewActivity target) {
    // With no explicit root, view lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CompetitionPreviewActivity_ViewBinding(final CompetitionPreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_try, "field 'tryView' and method 'onViewClicked'");
    target.tryView = view;
    tryViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrange, "field 'arrangeView' and method 'onViewClicked'");
    target.arrangeView = view;
    arrangeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tryGroup = Utils.findRequiredViewAsType(source, R.id.try_group, "field 'tryGroup'", Group.class);
    target.view_bottom_line = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'view_bottom_line'");
  }

  @Override
  public void unbind() {
    CompetitionPreviewActivity target = this.target;
    // A second unbind only logs and returns, because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tryView = null;
    target.arrangeView = null;
    target.tryGroup = null;
    target.view_bottom_line = null;

    tryViewRef.setOnClickListener(null);
    tryViewRef = null;
    arrangeViewRef.setOnClickListener(null);
    arrangeViewRef = null;

    super.unbind();
  }
}
