/*
 * Connects TopicManagementActivity to its layout. The two-argument constructor finds the
 * RecyclerView with id rv under the given root and stores it in the activity's rv field, and
 * unbind clears it. The one-argument constructor uses the window's decor view as the root.
 */
package com.lanvatia.teacher.chivoxonline.module.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class TopicManagementActivity_ViewBinding implements Unbinder {
  private TopicManagementActivity target;

  public TopicManagementActivity_ViewBinding(TopicManagementActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicManagementActivity target = this.target;
    // A second unbind finds target already null and reports through BindingLog.fail instead of
    // clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
  }

  public TopicManagementActivity_ViewBinding(TopicManagementActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }
}
