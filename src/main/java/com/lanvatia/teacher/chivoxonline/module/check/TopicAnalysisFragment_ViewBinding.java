/*
 * Binds and clears the fragment's recyclerView: the constructor finds the required view with id rv
 * and assigns it to the target. unbind drops both the target reference and that field, and a
 * second call only logs that the bindings are already cleared.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class TopicAnalysisFragment_ViewBinding implements Unbinder {
  private TopicAnalysisFragment target;

  public TopicAnalysisFragment_ViewBinding(TopicAnalysisFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicAnalysisFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
