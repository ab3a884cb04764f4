/*
 * Finds the title bar inside a page's view, fills in its back button and title from the hosting
 * activity, and hands it to the global control and then to the page. On large screens it also
 * keeps the bar's top margin below the system bars. The constructor does all of this in a fixed
 * order: locate the bar, resolve the activity, configure the bar, call beforeSetTitleBar and then
 * setTitleBar, and finally install the inset handling. The top margin is always the layout's
 * original margin plus the current top inset, so repeated updates never add up.
 */
package com.aries.library.fast.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.R;
import com.aries.library.fast.i.IFastTitleView;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.library.fast.manager.LoggerManager;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.util.FindViewUtil;
import com.aries.ui.view.title.TitleBarView;

public class FastTitleDelegate {

    /**
     * Stays null when neither the id lookup nor the type search finds a title bar, and in that
     * case no page hook is ever called.
     */
    public TitleBarView mTitleBar;

    public FastTitleDelegate(View view, IFastTitleView iView, Class<?> clazz) {
        mTitleBar = (TitleBarView) view.findViewById(R.id.titleBar_headFastLib);
        if (mTitleBar == null) {
            mTitleBar = (TitleBarView) FindViewUtil.getTargetView(view, TitleBarView.class);
        }
        if (mTitleBar == null) return;
        LoggerManager.i("class:" + clazz.getSimpleName());
        Activity activity = findActivity(view, iView, clazz);
        // With no activity the back icon is cleared to 0 and no click listener is set, so the left
        // text does nothing.
        mTitleBar.setLeftTextDrawable(activity != null ? R.drawable.fast_ic_back : 0)
                .setOnLeftTextClickListener(activity == null ? null : v -> {
                    // The activity is resolved again at click time instead of being captured, so
                    // the press goes to whatever findActivity returns at that moment.
                    Activity backActivity = findActivity(view, iView, clazz);
                    if (backActivity == null) {
                        return;
                    }
                    backActivity.onBackPressed();
                })
                .setTextColorResource(R.color.colorTitleText)
                .setTitleMainText(getTitle(activity));
        // The globally registered control, if there is one, customizes the bar before the page's
        // own hooks see it.
        TitleBarViewControl titleBarViewControl = FastManager.getInstance().getTitleBarViewControl();
        if (titleBarViewControl != null) {
            titleBarViewControl.createTitleBarViewControl(mTitleBar, clazz);
        }
        iView.beforeSetTitleBar(mTitleBar);
        iView.setTitleBar(mTitleBar);
        applySystemBarInsets(activity);
    }

    private void applySystemBarInsets(Activity activity) {
        // Only screens whose shorter side is at least 600 dp get this handling, and only when an
        // activity was found.
        if (activity == null || !isLargeScreen(activity)) return;
        ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
        // The base margin is read once here, before any inset is added, so later updates never
        // stack one inset on top of another.
        int topMargin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        final int finalTopMargin = topMargin;
        mTitleBar.setImmersible(activity, true, true, false);
        mTitleBar.setOnApplyWindowInsetsListener((v, insets) -> {
            updateTopMargin(activity, v, insets, finalTopMargin);
            return insets;
        });
        // The decor view's root insets are read as well, because the title bar itself may not have
        // received insets yet.
        View activityContentView = activity.getWindow().getDecorView();
        Runnable runnable = () -> {
            WindowInsets rootWindowInsets = activityContentView.getRootWindowInsets();
            if (rootWindowInsets != null) {
                updateTopMargin(activity, mTitleBar, rootWindowInsets, finalTopMargin);
            } else {
                mTitleBar.requestApplyInsets();
            }
        };
        // Every layout change re-applies the margin; once the margin already matches,
        // updateTopMargin skips setLayoutParams, so the relayout it causes does not loop.
        mTitleBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            runnable.run();
        });
        mTitleBar.post(runnable);
    }

    private CharSequence getTitle(Activity activity) {
        CharSequence mTitle = "";
        if (activity != null) {
            CharSequence appName = FastUtil.getAppName(activity);
            mTitle = activity.getTitle();
            // A title equal to the app name counts as no title, so the bar shows empty text rather
            // than repeating the app label.
            if (mTitle == null || mTitle.equals(appName)) {
                mTitle = "";
            }
        }
        return mTitle;
    }

    private Activity findActivity(View view, IFastTitleView iView, Class<?> clazz) {
        if (iView instanceof Activity) {
            return (Activity) iView;
        }
        // Unwraps ContextWrapper layers until an Activity turns up, and stops if a base context
        // returns itself.
        for (Context context = view.getContext(); context instanceof ContextWrapper; ) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext == context) {
                break;
            }
            context = baseContext;
        }
        // Fallback when the view's context chain holds no activity: looks the activity up by class
        // in the stack.
        return FastStackUtil.getInstance().getActivity(clazz);
    }

    private boolean isLargeScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Guards the division below against a zero or negative density.
        if (metrics.density <= 0) return false;
        int widthPixels;
        int heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            widthPixels = rect.width();
            heightPixels = rect.height();
        } else {
            widthPixels = metrics.widthPixels;
            heightPixels = metrics.heightPixels;
        }
        // Example: 1600x2560 at density 2.0 gives 800 dp, which counts as large; 1080x2340 at 2.75
        // gives about 393 dp, which does not.
        return Math.min(widthPixels, heightPixels) / metrics.density >= 600;
    }

    private void updateTopMargin(Activity activity, View view, WindowInsets insets, int finalTopMargin) {
        int systemWindowInsetTop;
        // From API 30 on, the top inset comes from the current window metrics, and the insets
        // passed in are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            systemWindowInsetTop = metrics.getWindowInsets().getInsets(WindowInsets.Type.statusBars()
                    | WindowInsets.Type.tappableElement()
                    | WindowInsets.Type.displayCutout()).top;

        } else {
            systemWindowInsetTop = insets.getSystemWindowInsetTop();
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            boolean result = false;
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                final ConstraintLayout.LayoutParams parent = (ConstraintLayout.LayoutParams) layoutParams;
                //在约束布局上并且未约束任何方向视图高度(完全依赖从上到下的三个约束)
                if (parent.topToTop == -1 && parent.topToBottom == -1 && parent.bottomToTop == -1 && parent.bottomToBottom == -1) {
                    parent.topToTop = 0;
                }
            }
            final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) layoutParams;
            // Example: a base margin of 10 plus an inset of 72 gives 82; a later call with the
            // same inset changes nothing and triggers no relayout.
            final int childY = finalTopMargin + systemWindowInsetTop;
            if (p.topMargin != childY) {
                p.topMargin = childY;
                result = true;
            }
            if (result) {
                view.setLayoutParams(p);
            }
        }
    }

}
