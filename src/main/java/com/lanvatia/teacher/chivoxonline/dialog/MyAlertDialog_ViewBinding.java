/*
 * Binds MyAlertDialog's view fields to views found in a given root view and sends clicks on six of
 * them to onViewClick. tv_title and tv_not_show are required lookups; the others may be missing
 * and then stay null with no listener. Each view that gets a listener is kept so that unbind can
 * detach it, after the field references have been cleared.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyAlertDialog_ViewBinding implements Unbinder {
  private MyAlertDialog target;

  private View contentClickView;
  private View closeClickView;
  private View cancelClickView;
  private View confirmClickView;
  private View checkBoxClickView;
  private View tipClickView;

  public MyAlertDialog_ViewBinding(MyAlertDialog target) {
    // Uses the window's decor view as the search root, so it needs a dialog whose window content
    // already exists.
    this(target, target.getWindow().getDecorView());
  }

  public MyAlertDialog_ViewBinding(final MyAlertDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup; the title is not a click target.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // An optional lookup: a null view is still cast and assigned, but no listener is attached to
    // it.
    view = source.findViewById(R.id.tv_content);
    target.contentView = Utils.castView(view, R.id.tv_content, "field 'contentView'", TextView.class);
    if (view != null) {
      contentClickView = view;
      // Every listener forwards to the same onViewClick, which tells the sources apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }
    view = source.findViewById(R.id.iv_close);
    target.closeView = Utils.castView(view, R.id.iv_close, "field 'closeView'", ImageView.class);
    if (view != null) {
      closeClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }
    view = source.findViewById(R.id.btn_cancel);
    target.negativeButton = Utils.castView(view, R.id.btn_cancel, "field 'negativeButton'", Button.class);
    if (view != null) {
      cancelClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }
    view = source.findViewById(R.id.btn_confirm);
    target.positiveButton = Utils.castView(view, R.id.btn_confirm, "field 'positiveButton'", Button.class);
    if (view != null) {
      confirmClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }
    view = source.findViewById(R.id.iv_check_box);
    target.checkBoxView = Utils.castView(view, R.id.iv_check_box, "field 'checkBoxView'", ImageView.class);
    if (view != null) {
      checkBoxClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }
    view = source.findViewById(R.id.tv_tip);
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    if (view != null) {
      tipClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }
    // A plain lookup with no cast and no listener; the dialog null-checks both of these fields
    // before use.
    target.clContentView = source.findViewById(R.id.cl_content);
    target.iv_cut_off_line = source.findViewById(R.id.iv_cut_off_line);
    // The field name differs from the id it binds, tv_not_show.
    target.tv_check_tip = Utils.findRequiredViewAsType(source, R.id.tv_not_show, "field 'tv_check_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAlertDialog target = this.target;
    // A second unbind throws, and dismiss catches that, which is why it can call it again without
    // harm.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so any later call takes the early-return path.
    this.target = null;

    target.titleView = null;
    target.contentView = null;
    target.closeView = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.checkBoxView = null;
    target.tvTip = null;
    target.clContentView = null;
    target.iv_cut_off_line = null;
    target.tv_check_tip = null;

    // Only views that received a listener are touched here; each is detached and then dropped.
    if (contentClickView != null) {
      contentClickView.setOnClickListener(null);
      contentClickView = null;
    }
    if (closeClickView != null) {
      closeClickView.setOnClickListener(null);
      closeClickView = null;
    }
    if (cancelClickView != null) {
      cancelClickView.setOnClickListener(null);
      cancelClickView = null;
    }
    if (confirmClickView != null) {
      confirmClickView.setOnClickListener(null);
      confirmClickView = null;
    }
    if (checkBoxClickView != null) {
      checkBoxClickView.setOnClickListener(null);
      checkBoxClickView = null;
    }
    if (tipClickView != null) {
      tipClickView.setOnClickListener(null);
      tipClickView = null;
    }
  }
}
