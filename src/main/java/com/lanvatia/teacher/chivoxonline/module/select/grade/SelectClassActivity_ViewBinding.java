/*
 * Binds views from a SelectClassActivity layout into that activity's fields, and clears those
 * fields on unbind. The constructor looks up each id under a root view through Utils. It
 * passes a field description with each lookup for ViewFinder's messages. It keeps the activity so
 * that unbind can null every field it set. The first unbind does the clearing; any later call only
 * logs and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.select.grade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class SelectClassActivity_ViewBinding implements Unbinder {
  /**
   * This stays set until unbind and is null after it, which is how a repeated unbind is detected.
   */
  private SelectClassActivity target;

  /**
   * The search root is the window's decor view, so every bound id must exist somewhere in the
   * activity's inflated window hierarchy.
   */
  public SelectClassActivity_ViewBinding(SelectClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectClassActivity_ViewBinding(SelectClassActivity target, View source) {
    this.target = target;

    target.ivSelectClassBg = Utils.findRequiredViewAsType(source, R.id.iv_select_class_bg, "field 'ivSelectClassBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvPleaseSelect = Utils.findRequiredViewAsType(source, R.id.tv_please_select, "field 'tvPleaseSelect'", TextView.class);
    target.tvYouNeedStu = Utils.findRequiredViewAsType(source, R.id.tv_you_need_stu, "field 'tvYouNeedStu'", TextView.class);
    target.titleBarHeadFastLib = Utils.findRequiredViewAsType(source, R.id.titleBar_headFastLib, "field 'titleBarHeadFastLib'", TitleBarView.class);
    target.ivContainerTop = Utils.findRequiredViewAsType(source, R.id.iv_container_top, "field 'ivContainerTop'", ImageView.class);
    // This id comes from the fast library's R class, not the app's R, so the container is declared
    // by that library's layout resources.
    target.flContainer = Utils.findRequiredViewAsType(source, com.aries.library.fast.R.id.fl_container, "field 'flContainer'", ConstraintLayout.class);
    target.ivContainerBottom = Utils.findRequiredViewAsType(source, R.id.iv_container_bottom, "field 'ivContainerBottom'", ImageView.class);
    target.tvInviteJoinClass = Utils.findRequiredViewAsType(source, R.id.tv_invite_join_class, "field 'tvInviteJoinClass'", TextView.class);
    target.ivInviteJoinClassArrow = Utils.findRequiredViewAsType(source, R.id.iv_invite_join_class_arrow, "field 'ivInviteJoinClassArrow'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.rrl = Utils.findRequiredViewAsType(source, R.id.rrl, "field 'rrl'", RadiusRelativeLayout.class);
    // This field is looked up with findView instead of findViewOfType, so it is bound as a plain
    // View with no type check.
    target.viewInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'viewInterval'");
    target.llRememberSelect = Utils.findRequiredViewAsType(source, R.id.ll_remember_select, "field 'llRememberSelect'", LinearLayout.class);
    target.ivRememberSelect = Utils.findRequiredViewAsType(source, R.id.iv_remember_select, "field 'ivRememberSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectClassActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The target is cleared before its fields so that a second unbind takes the early return
    // instead of nulling fields again.
    this.target = null;

    // These lines null every field the constructor assigned, so a field added to one list must
    // also be added to the other.
    target.ivSelectClassBg = null;
    target.ivBack = null;
    target.tvPleaseSelect = null;
    target.tvYouNeedStu = null;
    target.titleBarHeadFastLib = null;
    target.ivContainerTop = null;
    target.flContainer = null;
    target.ivContainerBottom = null;
    target.tvInviteJoinClass = null;
    target.ivInviteJoinClassArrow = null;
    target.pb = null;
    target.tvBind = null;
    target.rrl = null;
    target.viewInterval = null;
    target.llRememberSelect = null;
    target.ivRememberSelect = null;
  }
}
