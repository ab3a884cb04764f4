/*
 * Stand-in for the UI widget library's tab listener: told when a tab is selected, or tapped again
 * while already selected.
 */
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
