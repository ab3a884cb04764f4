/*
 * Looks up the fragment's RecyclerView in the given root and stores it in the fragment. Unbind
 * clears the target first and then the field, so a second call only logs and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class PaperListFragment_ViewBinding implements Unbinder {
  private PaperListFragment target;

  public PaperListFragment_ViewBinding(PaperListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaperListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
