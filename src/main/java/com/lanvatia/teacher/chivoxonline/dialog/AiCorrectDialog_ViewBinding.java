/*
 * Binds the dialog's text, image and progress views by id, failing if any of them is missing, and
 * clears them again on unbind.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.CustomProgressBar;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;

public class AiCorrectDialog_ViewBinding implements Unbinder {
  private AiCorrectDialog target;

  public AiCorrectDialog_ViewBinding(AiCorrectDialog target, View view) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView.class);
    target.landmineView = Utils.findRequiredViewAsType(view, R.id.iv_landmine, "field 'landmineView'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", CustomProgressBar.class);
  }

  @Override
  public void unbind() {
    AiCorrectDialog target = this.target;
    // A second unbind only logs an error and returns.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the target before clearing the fields sends any later unbind into the branch above.
    this.target = null;

    target.tv = null;
    target.landmineView = null;
    target.loadingView = null;
  }
}
