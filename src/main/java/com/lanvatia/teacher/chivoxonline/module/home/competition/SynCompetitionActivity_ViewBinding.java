/*
 * Extends the parent arrange binding by sending clicks on the cover image to onViewClicked. The
 * parent binds first in the constructor and unbinds last, so its views stay bound while this
 * listener is cleared. A repeated unbind clears nothing and only logs, because the target is
 * nulled at the start.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SynCompetitionActivity_ViewBinding extends ArrangeCompetitionActivity_ViewBinding {
  private SynCompetitionActivity target;

  public SynCompetitionActivity_ViewBinding(SynCompetitionActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SynCompetitionActivity_ViewBinding(SynCompetitionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cover, "method 'onViewClicked'");
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  private View viewIvCover;

  @Override
  public void unbind() {
    SynCompetitionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    viewIvCover.setOnClickListener(null);
    viewIvCover = null;

    super.unbind();
  }
}
