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

import butterknife.internal.Utils;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  public CropImageActivity_ViewBinding(CropImageActivity target, View view) {
    this.target = target;

    target.example = Utils.findRequiredViewAsType(view, R.id.example, "field 'example'", TextView.class);
    target.mFrozenPreview = Utils.findRequiredViewAsType(view, R.id.clipViewLayout, "field 'mFrozenPreview'", ImageView.class);
    target.mCropOverlay = Utils.findRequiredViewAsType(view, R.id.crop_overlay, "field 'mCropOverlay'", CropOverlayView.class);
    target.iv_ai_status = Utils.findRequiredViewAsType(view, R.id.iv_ai_status, "field 'iv_ai_status'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_reload = Utils.findRequiredViewAsType(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind only logs an error and returns, because target was nulled on the first call.
    CropImageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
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
