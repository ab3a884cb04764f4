/*
 * Stand-in for the UI widget library's TitleBarView: a title bar laid out as a vertical stack of a
 * status-bar spacer, a horizontal row (left text, centre block with main and sub title, right
 * text) and a bottom divider. The setters change those views and return the bar for chaining;
 * actions add extra views to the left, centre or right block.
 */
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.util.StatusBarUtil;

/**
 * Builds its views once in the constructor: a status spacer of zero height, a 48dp row of left,
 * weighted centre and right blocks holding the three text views, and a 1px divider; the setters
 * then change these views directly and return this for chaining. The sub title shows only while it
 * has text. setImmersible sizes the spacer to the platform status_bar_height dimen only when
 * immersible and statusBarVisible are both true. getLinearLayout and getTextView pick the centre
 * for CENTER, the right for RIGHT or END, and the left for any other gravity.
 */
public class TitleBarView extends LinearLayout {

    private final View mStatusView;
    private final LinearLayout mLeftLayout, mCenterLayout, mRightLayout;
    private final TextView mLeftTv, mTitleMainTv, mTitleSubTv, mRightTv;
    private final View mDividerView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStatusView = new View(context);
        addView(mStatusView, new LayoutParams(-1, 0));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(-1, dp(48)));
        mLeftLayout = block(row, HORIZONTAL, 0);
        mCenterLayout = block(row, VERTICAL, 1);
        mRightLayout = block(row, HORIZONTAL, 0);
        mLeftTv = text(mLeftLayout, 15);
        mTitleMainTv = text(mCenterLayout, 18);
        mTitleSubTv = text(mCenterLayout, 12);
        mTitleSubTv.setVisibility(GONE);
        mRightTv = text(mRightLayout, 15);
        mDividerView = new View(context);
        mDividerView.setBackgroundColor(Color.LTGRAY);
        addView(mDividerView, new LayoutParams(-1, 1));
    }

    private LinearLayout block(LinearLayout row, int orientation, float weight) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(orientation);
        layout.setGravity(Gravity.CENTER);
        row.addView(layout, new LayoutParams(weight > 0 ? 0 : -2, -1, weight));
        return layout;
    }

    private TextView text(LinearLayout parent, float sp) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(dp(12), 0, dp(12), 0);
        parent.addView(tv, new LayoutParams(-2, -2));
        return tv;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public TitleBarView setLeftTextDrawable(int resId) {
        mLeftTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        mLeftTv.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setLeftVisible(boolean visible) {
        mLeftTv.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setTextColorResource(int colorRes) {
        int color = getResources().getColor(colorRes);
        mLeftTv.setTextColor(color);
        mTitleMainTv.setTextColor(color);
        mRightTv.setTextColor(color);
        return this;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        mTitleMainTv.setText(text);
        return this;
    }

    public TitleBarView setTitleMainText(int resId) {
        return setTitleMainText(getContext().getText(resId));
    }

    public TitleBarView setTitleMainTextColor(int color) {
        mTitleMainTv.setTextColor(color);
        return this;
    }

    public TitleBarView setTitleMainTextSize(float sp) {
        mTitleMainTv.setTextSize(sp);
        return this;
    }

    public TitleBarView setTitleMainTextSize(int unit, float size) {
        mTitleMainTv.setTextSize(unit, size);
        return this;
    }

    public TitleBarView setTitleMainTextFakeBold(boolean bold) {
        mTitleMainTv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public TitleBarView setTitleMainTextPadding(int left, int top, int right, int bottom) {
        mTitleMainTv.setPadding(left, top, right, bottom);
        return this;
    }

    public TitleBarView setTitleSubText(CharSequence text) {
        mTitleSubTv.setText(text);
        mTitleSubTv.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public TitleBarView setTitleSubTextColor(int color) {
        mTitleSubTv.setTextColor(color);
        return this;
    }

    public TitleBarView setTitleSubTextSize(int unit, float size) {
        mTitleSubTv.setTextSize(unit, size);
        return this;
    }

    public TitleBarView setOnCenterClickListener(OnClickListener listener) {
        mCenterLayout.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mRightTv.setText(text);
        return this;
    }

    public TitleBarView setRightText(int resId) {
        return setRightText(getContext().getText(resId));
    }

    public TitleBarView setRightTextColor(int color) {
        mRightTv.setTextColor(color);
        return this;
    }

    public TitleBarView setRightTextSize(int unit, float size) {
        mRightTv.setTextSize(unit, size);
        return this;
    }

    public TitleBarView setRightTextDrawable(int resId) {
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(OnClickListener listener) {
        mRightTv.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightVisible(boolean visible) {
        mRightTv.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        mDividerView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setDividerHeight(int height) {
        mDividerView.getLayoutParams().height = height;
        mDividerView.requestLayout();
        return this;
    }

    /**
     * Light mode asks for dark status-bar icons on the hosting activity's window.
     */
    public TitleBarView setStatusBarLightMode(boolean light) {
        if (getContext() instanceof Activity) {
            if (light) {
                StatusBarUtil.setStatusBarLightMode((Activity) getContext());
            } else {
                StatusBarUtil.setStatusBarDarkMode((Activity) getContext());
            }
        }
        return this;
    }

    public TitleBarView setStatusAlpha(int alpha) {
        mStatusView.setAlpha(alpha / 255f);
        return this;
    }

    public TitleBarView setStatusBackgroundResource(int resId) {
        mStatusView.setBackgroundResource(resId);
        return this;
    }

    /**
     * Immersive mode puts a spacer the height of the status bar on top of the bar.
     */
    public TitleBarView setImmersible(Activity activity, boolean immersible, boolean statusBarVisible, boolean fitsSystemWindows) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusView.getLayoutParams().height = immersible && statusBarVisible && id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        mStatusView.requestLayout();
        return this;
    }

    public LinearLayout getLinearLayout(int gravity) {
        return gravity == Gravity.CENTER ? mCenterLayout : gravity == Gravity.RIGHT || gravity == Gravity.END ? mRightLayout : mLeftLayout;
    }

    public TextView getTextView(int gravity) {
        return gravity == Gravity.CENTER ? mTitleMainTv : gravity == Gravity.RIGHT || gravity == Gravity.END ? mRightTv : mLeftTv;
    }

    public TitleBarView addCenterAction(Action action) {
        mCenterLayout.addView(action.getView(), new LayoutParams(-2, -1));
        return this;
    }

    public TitleBarView addRightAction(Action action) {
        mRightLayout.addView(action.getView(), new LayoutParams(-2, -1));
        return this;
    }

    /**
     * Something that can be put into the bar as a view.
     */
    public interface Action {
        View getView();
    }

    /**
     * An action showing a given view, optionally with a click listener.
     */
    public class ViewAction implements Action {
        private final View mView;

        public ViewAction(View view) {
            this(view, null);
        }

        public ViewAction(View view, OnClickListener listener) {
            mView = view;
            if (listener != null) {
                view.setOnClickListener(listener);
            }
        }

        @Override
        public View getView() {
            return mView;
        }
    }
}
