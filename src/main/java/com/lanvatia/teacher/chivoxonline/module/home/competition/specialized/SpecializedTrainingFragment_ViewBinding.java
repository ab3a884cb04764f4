/*
 * Binds the fragment's recyclerView field to the view with id R.id.rv in the given root, and
 * clears it on unbind. Unbind works once: a second call finds target null, reports through
 * BindingLog.fail and returns without touching the fragment.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.specialized;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class SpecializedTrainingFragment_ViewBinding implements Unbinder {
  private SpecializedTrainingFragment target;

  public SpecializedTrainingFragment_ViewBinding(SpecializedTrainingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecializedTrainingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
