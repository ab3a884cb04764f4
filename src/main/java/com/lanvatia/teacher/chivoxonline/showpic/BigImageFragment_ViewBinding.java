/*
 * Attaches a BigImageFragment to a given root view by looking up its photo view and circular
 * progress view and storing them in the fragment. unbind clears both fields again.
 */
package com.lanvatia.teacher.chivoxonline.showpic;

import android.view.View;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.showpic.glideimageview.progress.CircleProgressView;
import com.lanvatia.teacher.kami.R;
import com.github.chrisbanes.photoview.PhotoView;

import butterknife.internal.Utils;

public class BigImageFragment_ViewBinding implements Unbinder {
  private BigImageFragment target;

  public BigImageFragment_ViewBinding(BigImageFragment target, View source) {
    this.target = target;

    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.pv_pic, "field 'mIvPic'", PhotoView.class);
    target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mCircleProgressView'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a second unbind finds null and only logs.
    BigImageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvPic = null;
    target.mCircleProgressView = null;
  }
}
