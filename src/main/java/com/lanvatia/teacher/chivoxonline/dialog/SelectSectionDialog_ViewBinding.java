/*
 * Looks up the dialog's drag handle, list, book name, chapter info, cover and label views under
 * one source view and stores them in the dialog's fields. It also routes cover-image clicks to the
 * dialog's onViewClicked. unbind reverses both steps and clears this binder's own references. The
 * layout must already be inflated into source when the constructor runs, because every view is
 * fetched from it at that point.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectSectionDialog_ViewBinding implements Unbinder {
  private SelectSectionDialog target;

  private View view7f0a030e;

  /**
   * Uses the dialog window's decor view as the search root, so the window must exist and hold its
   * content before binding.
   */
  public SelectSectionDialog_ViewBinding(SelectSectionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSectionDialog_ViewBinding(final SelectSectionDialog target, View source) {
    this.target = target;

    View view;
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.bookNameView = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'bookNameView'", TextView.class);
    target.chapterInfoView = Utils.findRequiredViewAsType(source, R.id.tv_chapters, "field 'chapterInfoView'", TextView.class);
    // One lookup serves both the coverView field and the click handler, so the view is fetched
    // untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'coverView' and method 'onViewClicked'");
    target.coverView = Utils.castView(view, R.id.iv_cover, "field 'coverView'", ImageView.class);
    // Kept only so unbind can detach the click listener later.
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectSectionDialog target = this.target;
    // A second unbind finds target already null, reports the error and returns without touching
    // the views again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivDrag = null;
    target.recyclerView = null;
    target.bookNameView = null;
    target.chapterInfoView = null;
    target.coverView = null;
    target.ivLabel = null;

    // Removing the listener drops its reference to the dialog, which the cover view would
    // otherwise keep alive.
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
  }
}
