/*
 * Finds the RecyclerView with id rv_contentFastLib in the given root and assigns it to the
 * activity. The one-argument constructor uses the window's decor view as that root. Unbind nulls
 * the target first, so a second call only logs and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class TopicSortActivity_ViewBinding implements Unbinder {
  private TopicSortActivity target;

  public TopicSortActivity_ViewBinding(TopicSortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicSortActivity_ViewBinding(TopicSortActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contentFastLib, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicSortActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
