/*
 * Joins a SlidingTabLayout to a ViewPager showing the given fragments under the given titles.
 */
package com.aries.library.fast.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;

import java.util.List;

public class TabLayoutManager {

    /**
     * One shared instance that holds no state, so any page may use it.
     */
    private static final TabLayoutManager sInstance = new TabLayoutManager();

    public static TabLayoutManager getInstance() {
        return sInstance;
    }

    /**
     * titles and fragments are matched by index, so titles needs at least as many entries as
     * fragments; the page count comes from fragments alone.
     */
    public void setSlidingTabData(FragmentActivity activity, SlidingTabLayout tabLayout, ViewPager viewPager,
                                  List<String> titles, List<Fragment> fragments) {
        // The adapter reads the given lists on each call rather than copying them, and uses the
        // activity's support fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The tabs take their count and titles from the adapter set just above, so the adapter
        // must be in place first.
        tabLayout.setViewPager(viewPager);
    }
}
