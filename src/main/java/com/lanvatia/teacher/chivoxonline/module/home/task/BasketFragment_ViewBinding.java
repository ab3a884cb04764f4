/*
 * Binds BasketFragment's content view and list, and routes taps on the blank area and the clean
 * button to its onClick. unbind clears those fields and detaches both listeners, keeping private
 * references to the clickable views for that purpose.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aries.library.fast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BasketFragment_ViewBinding implements Unbinder {
  private BasketFragment target;

  private View blankAreaView;
  private View cleanView;

  public BasketFragment_ViewBinding(final BasketFragment target, View source) {
    this.target = target;

    // contentView's id comes from com.aries.library.fast.R, while the other ids come from the
    // app's own R.
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvatia.teacher.kami.R.id.rv, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, com.lanvatia.teacher.kami.R.id.blank_area, "method 'onClick'");
    blankAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lanvatia.teacher.kami.R.id.tv_clean, "method 'onClick'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasketFragment target = this.target;
    // Calling unbind twice logs an error and does nothing the second time, because target is
    // nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentView = null;
    target.recyclerView = null;

    blankAreaView.setOnClickListener(null);
    blankAreaView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
