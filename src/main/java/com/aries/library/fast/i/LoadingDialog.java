/*
 * Makes the loading dialog shown for an activity while a request runs.
 */
package com.aries.library.fast.i;

import android.app.Activity;

import com.aries.library.fast.widget.FastLoadDialog;

public interface LoadingDialog {

    FastLoadDialog createLoadingDialog(Activity activity);
}
