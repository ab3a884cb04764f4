/*
 * Binds conditionParent, on top of what the parent ArrangeActivity binding does, and clears it on
 * unbind. The one-argument constructor searches the window's decor view. unbind nulls its target
 * before clearing fields, so a second call only logs a message.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;

import com.lanvatia.teacher.chivoxonline.module.home.ArrangeActivity_ViewBinding;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class ArrangeCompetitionActivity_ViewBinding extends ArrangeActivity_ViewBinding {
  private ArrangeCompetitionActivity target;

  public ArrangeCompetitionActivity_ViewBinding(ArrangeCompetitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArrangeCompetitionActivity_ViewBinding(ArrangeCompetitionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView is handed a description of the field, which it can use to report a missing
    // fl_condition_container.
    target.conditionParent = Utils.findRequiredView(source, R.id.fl_condition_container, "field 'conditionParent'");
  }

  @Override
  public void unbind() {
    ArrangeCompetitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared."); else {
    this.target = null;

    target.conditionParent = null;

    super.unbind();
    }
  }
}
