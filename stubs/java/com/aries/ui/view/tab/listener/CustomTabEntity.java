/*
 * Stand-in for the UI widget library's tab entry of a CommonTabLayout: its title and its icons for
 * the selected and unselected state (0 for none).
 */
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
