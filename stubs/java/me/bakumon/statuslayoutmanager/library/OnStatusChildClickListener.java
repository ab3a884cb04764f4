/*
 * Stand-in for StatusLayoutManager's click listener: told when the click view of the empty,
 * error or custom status layout is tapped.
 */
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {

    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);

    void onCustomerChildClick(View view);
}
