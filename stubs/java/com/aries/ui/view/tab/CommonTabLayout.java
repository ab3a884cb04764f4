/*
 * Stand-in for the UI widget library's CommonTabLayout: a horizontal tab bar built from tab
 * entries (title over icon); a tap selects its tab and tells the OnTabSelectListener (or reports a
 * reselect), the selected tab is drawn highlighted, a tab can carry a dot, and the delegate holds
 * the height of the underline drawn along the bottom edge.
 */
package com.aries.ui.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * setTabData makes one equal-width TextView and one dot flag per entry; selection and dot changes
 * all redraw through updateTabs, which reads the entry and flag at each child's index, so showDot
 * and hideMsg need a position below the tab count. A tap on another tab selects it before
 * onTabSelect runs, and the underline is drawn only for a positive height.
 */
public class CommonTabLayout extends LinearLayout {

    private final Delegate mDelegate = new Delegate();
    private final Paint mPaint = new Paint();
    private ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    private final ArrayList<Boolean> mDots = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.LTGRAY);
    }

    public Delegate getDelegate() {
        return mDelegate;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        mTabs = tabs;
        mDots.clear();
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (mCurrentTab == position) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mDots.add(false);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public void showDot(int position) {
        mDots.set(position, true);
        updateTabs();
    }

    public void hideMsg(int position) {
        mDots.set(position, false);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = mTabs.get(i);
            boolean selected = i == mCurrentTab;
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            GradientDrawable dot = null;
            if (mDots.get(i)) {
                dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.RED);
                int size = (int) (6 * getResources().getDisplayMetrics().density);
                dot.setSize(size, size);
            }
            tab.setText(entity.getTabTitle());
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icon == 0 ? null : getContext().getDrawable(icon), dot, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDelegate.mUnderlineHeight > 0) {
            canvas.drawRect(0, getHeight() - mDelegate.mUnderlineHeight, getWidth(), getHeight(), mPaint);
        }
    }

    /**
     * The tab bar's drawing settings.
     */
    public class Delegate {
        private float mUnderlineHeight;

        public Delegate setUnderlineHeight(float height) {
            mUnderlineHeight = height;
            invalidate();
            return this;
        }
    }
}
