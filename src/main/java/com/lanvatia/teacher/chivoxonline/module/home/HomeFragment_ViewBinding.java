/*
 * Connects a HomeFragment's view fields, and its click on the more view, to the views found in a
 * given source tree, and undoes this in unbind. The more view is also kept here, because its click
 * listener has to be removed at unbind and the fragment holds no field for it. After unbind the
 * target is dropped, and calling unbind again only logs an error without touching any views.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ahao.bannerview.BannerView;
import com.lanvatia.teacher.chivoxonline.widget.OverScrollView;
import com.lanvatia.teacher.chivoxonline.widget.SpringRecyclerView;
import com.lanvatia.teacher.kami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Held only so that unbind can detach the listener set on it.
   */
  private View moreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl, "field 'scrollView'", OverScrollView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.landmineView = Utils.findRequiredViewAsType(source, R.id.iv_landmine, "field 'landmineView'", ImageView.class);
    target.arrangeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_arrange, "field 'arrangeRecyclerView'", RecyclerView.class);
    target.checkRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'checkRecyclerView'", SpringRecyclerView.class);
    target.teachToolRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teach_tool, "field 'teachToolRecyclerView'", RecyclerView.class);
    target.tv_intelligent_hint = Utils.findRequiredViewAsType(source, R.id.tv_intelligent_hint, "field 'tv_intelligent_hint'", TextView.class);
    target.tv_check_empty_title = Utils.findRequiredViewAsType(source, R.id.tv_check_empty_title, "field 'tv_check_empty_title'", TextView.class);
    target.check_empty_group = Utils.findRequiredViewAsType(source, R.id.check_empty_group, "field 'check_empty_group'", Group.class);
    target.layout_home_check_footer = Utils.findRequiredViewAsType(source, R.id.layout_home_check_footer, "field 'layout_home_check_footer'", LinearLayout.class);
    target.banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'banner_layout'", BannerView.class);
    // Looked up as a plain View because only its click is needed; the label names the handler
    // method rather than a field.
    moreView = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    // Forwards each click to the fragment's onViewClicked, passing the view that was clicked.
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target != null) {
      // Cleared first so that any later unbind falls through to the error log.
      this.target = null;

      target.scrollView = null;
      target.refresh_layout = null;
      target.landmineView = null;
      target.arrangeRecyclerView = null;
      target.checkRecyclerView = null;
      target.teachToolRecyclerView = null;
      target.tv_intelligent_hint = null;
      target.tv_check_empty_title = null;
      target.check_empty_group = null;
      target.layout_home_check_footer = null;
      target.banner_layout = null;

      // Removing the listener releases the anonymous class that holds the fragment, before the
      // view reference itself is dropped.
      moreView.setOnClickListener(null);
      moreView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
