/*
 * Looks up the four required views of PaperDetailActivity inside a source view, by default the
 * window's decor view, and assigns them to its fields after the parent binding has done its own.
 * unbind clears those fields, warns if it is called a second time, and then lets the parent
 * unbind.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class PaperDetailActivity_ViewBinding extends ContentActivity_ViewBinding {
  private PaperDetailActivity target;

  public PaperDetailActivity_ViewBinding(PaperDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaperDetailActivity_ViewBinding(PaperDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bottomArrangeView = Utils.findRequiredViewAsType(source, R.id.tv_bottom_arrange, "field 'bottomArrangeView'", TextView.class);
    target.tv_bottom_publish_count = Utils.findRequiredViewAsType(source, R.id.tv_bottom_publish_count, "field 'tv_bottom_publish_count'", TextView.class);
    target.bottom_publish_layout = Utils.findRequiredViewAsType(source, R.id.bottom_publish_layout, "field 'bottom_publish_layout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    PaperDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first sends a second unbind down the warning path instead of nulling the
    // fields again.
    this.target = null;

    target.bottomArrangeView = null;
    target.tv_bottom_publish_count = null;
    target.bottom_publish_layout = null;
    target.emptyLayout = null;

    super.unbind();
  }
}
