/*
 * Wires QrCodeActivity's fields and click handling to its inflated views. The constructor finds
 * each required view by id, casts it to the field's type and assigns it. The back, photo,
 * flashlight, cancel and tip-close views also get a ViewClickListener that passes the clicked view
 * to target.onViewClicked, so that one method must tell them apart by the view it receives. Those
 * clickable views are kept in the viewSource fields so unbind can detach their listeners; unbind
 * then nulls every field it set and works only once.
 */
package com.lanvatia.teacher.chivoxonline.module.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.CustomZxingView;
import com.lanvatia.teacher.kami.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private QrCodeActivity target;

  /**
   * The back view is kept only so unbind can detach its listener; viewSource1 to viewSource4 do
   * the same for the photo, flashlight, cancel and tip-close views, in that order.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    // A temporary reused for views that need both a field and a listener: each is found once with
    // findRequiredView, then cast and registered.
    View view;
    target.decoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.decoratedBarcodeView, "field 'decoratedBarcodeView'", DecoratedBarcodeView.class);
    // The description passed with the lookup names both the field and the handler method that
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewActual) {
        target.onViewClicked(viewActual);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewActual) {
        target.onViewClicked(viewActual);
      }
    });
    // Views without click handling are found and cast in a single findRequiredViewAsType call.
    target.iv_more_qroode_bg = Utils.findRequiredViewAsType(source, R.id.iv_more_qroode_bg, "field 'iv_more_qroode_bg'", ImageView.class);
    target.cl_more_qrcode = Utils.findRequiredViewAsType(source, R.id.cl_more_qrcode, "field 'cl_more_qrcode'", ConstraintLayout.class);
    target.cl_qrcode_show = Utils.findRequiredViewAsType(source, R.id.cl_qrcode_show, "field 'cl_qrcode_show'", ConstraintLayout.class);
    target.cl_tip = Utils.findRequiredViewAsType(source, R.id.cl_tip, "field 'cl_tip'", ConstraintLayout.class);
    target.tv_scan_qrcode_describe = Utils.findRequiredViewAsType(source, R.id.tv_scan_qrcode_describe, "field 'tv_scan_qrcode_describe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'iv_flashlight' and method 'onViewClicked'");
    target.iv_flashlight = Utils.castView(view, R.id.iv_flashlight, "field 'iv_flashlight'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewActual) {
        target.onViewClicked(viewActual);
      }
    });
    target.zxing_viewfinder_view = Utils.findRequiredViewAsType(source, R.id.zxing_viewfinder_view, "field 'zxing_viewfinder_view'", CustomZxingView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewActual) {
        target.onViewClicked(viewActual);
      }
    });
    // This id comes from the com.luck.picture.lib R class, not the app's, so the layout must
    // contain a view with that library's rl_title id.
    target.rl_title = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.cutout_view = Utils.findRequiredViewAsType(source, R.id.cutout_view, "field 'cutout_view'", TextView.class);
    target.cutout_view_more_qrcode = Utils.findRequiredViewAsType(source, R.id.cutout_view_more_qrcode, "field 'cutout_view_more_qrcode'", TextView.class);
    // The tip-close view gets a listener but no field in the activity, so viewSource4 is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_tip_close, "method 'onViewClicked'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewActual) {
        target.onViewClicked(viewActual);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields makes any repeated unbind take the failure branch
    // above.
    this.target = null;

    target.decoratedBarcodeView = null;
    target.ivBack = null;
    target.tvPhoto = null;
    target.iv_more_qroode_bg = null;
    target.cl_more_qrcode = null;
    target.cl_qrcode_show = null;
    target.cl_tip = null;
    target.tv_scan_qrcode_describe = null;
    target.iv_flashlight = null;
    target.zxing_viewfinder_view = null;
    target.tv_cancel = null;
    target.rl_title = null;
    target.cutout_view = null;
    target.cutout_view_more_qrcode = null;

    // Removing the listeners stops the views from holding the anonymous ViewClickListener
    // instances, which capture the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }

  /**
   * Uses the activity's window decor view as the search root, so the content view must already be
   * set when this runs.
   */
  public QrCodeActivity_ViewBinding(QrCodeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }
}
