/*
 * Wires all four action views of DialogUpImg's layout to its single onViewClicked handler, which
 * switches on the view id. Each view is kept so unbind can detach its listener. Only clicks are
 * bound, never fields. unbind clears the target first, so a repeated call only reports that the
 * bindings are already cleared and touches no views.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogUpImg_ViewBinding implements Unbinder {
  private DialogUpImg target;

  /**
   * Each of these four references is held only so unbind can remove its click listener.
   */
  private View tvCameraView;

  private View tvSelectPicView;

  private View tvCancelView;

  private View tvLookPicView;

  @UiThread
  public DialogUpImg_ViewBinding(DialogUpImg target, View source) {
    this.target = target;

    View view;
    // Every lookup uses the required variant, and its description names the handler it serves.
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_pic, "method 'onViewClicked'");
    tvSelectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_pic, "method 'onViewClicked'");
    tvLookPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogUpImg target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Removing the listeners stops clicks from reaching the dialog after its view is destroyed.
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvSelectPicView.setOnClickListener(null);
    tvSelectPicView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvLookPicView.setOnClickListener(null);
    tvLookPicView = null;
  }
}
