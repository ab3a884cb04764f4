/*
 * Connects each view-bound field of CropImageActivity to its view in the given root by resource id
 * and expected type, and clears those fields again on unbind.
 */
package com.lanvatia.teacher.chivoxonline.camera.imagecropper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.camera.CropOverlayView;
import com.lanvatia.teacher.kami.R;

import unnamed.BindingLog;
import unnamed.ViewFinder;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  public CropImageActivity_ViewBinding(CropImageActivity target, View view) {
    this.target = target;

    target.example = ViewFinder.findViewAsType(view, R.id.example, "field 'example'", TextView.class);
    target.mFrozenPreview = ViewFinder.findViewAsType(view, R.id.clipViewLayout, "field 'mFrozenPreview'", ImageView.class);
    target.mCropOverlay = ViewFinder.findViewAsType(view, R.id.crop_overlay, "field 'mCropOverlay'", CropOverlayView.class);
    target.iv_ai_status = ViewFinder.findViewAsType(view, R.id.iv_ai_status, "field 'iv_ai_status'", ImageView.class);
    target.tv_tip = ViewFinder.findViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_reload = ViewFinder.findViewAsType(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind only logs an error and returns, because target was nulled on the first call.
    CropImageActivity target = this.target;
    if (target == null) {
      BindingLog.error("Bindings already cleared.");
      return;
    }
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views after unbind.
    target.example = null;
    target.mFrozenPreview = null;
    target.mCropOverlay = null;
    target.iv_ai_status = null;
    target.tv_tip = null;
    target.tv_reload = null;
  }

  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // Uses the activity's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }
}
