/*
 * Connects the four view fields of DialogSafetyVerification to the views in its layout, and later
 * releases them. The constructor, reached through ButterKnife.bind(this, v) in onCreateView, looks
 * up each view by id, checks its type and writes it into the fragment's field; unbind, called from
 * onDestroyView, sets those fields to null. The target reference is cleared on the first unbind,
 * so a second call only logs "Bindings already cleared." and returns.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import butterknife.internal.Utils;

public class DialogSafetyVerification_ViewBinding implements Unbinder {
  private DialogSafetyVerification target;

  public DialogSafetyVerification_ViewBinding(DialogSafetyVerification target, View source) {
    this.target = target;

    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", BridgeWebView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogSafetyVerification target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.wb = null;
    target.clContent = null;
    target.iv_close = null;
    target.tv_tip = null;
  }
}
