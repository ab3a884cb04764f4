/*
 * Stand-in for the NewbieGuide library: hears that a guide page's own layout was inflated, to fill
 * it in.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
