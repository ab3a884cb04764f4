/*
 * Keeps a content view's height equal to the bottom of the window's visible frame, so the layout
 * shrinks when the soft keyboard or system bars take space. Each instance registers itself as a
 * global-layout listener when it is built. On every layout pass it measures the visible frame,
 * writes that height into the captured layout params and requests layout. It then passes a
 * KeyBoardShowEvent to EventBus.getDefault().post. Static helpers report whether the device shows a navigation bar.
 */
package com.aries.library.fast.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.aries.library.fast.events.KeyBoardShowEvent;
import com.aries.ui.util.RomUtil;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class AndroidWorkaround implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mChildOfContent;
    private int usableHeightPrevious;
    /**
     * Chooses the resize path in onGlobalLayout: true filters out jumps of 250 pixels or more,
     * false resizes on every change.
     */
    private boolean isExercise;
    /**
     * When false, the visible-frame bottom is measured once and then reused, so the keyboard no
     * longer changes the height.
     */
    private boolean isAdjustKeyboard = true;
    private int initHeight;
    private ViewGroup.LayoutParams frameLayoutParams;

    public AndroidWorkaround(final View viewChildOfContent, boolean exercise) {
        mChildOfContent = viewChildOfContent;
        isExercise = exercise;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The params object is captured once and changed on later layout passes; the listener
        // stays registered until removeOnGlobalLayoutListener is called.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    public AndroidWorkaround(final View viewChildOfContent, boolean exercise, boolean adjustKeyboard) {
        mChildOfContent = viewChildOfContent;
        isExercise = exercise;
        isAdjustKeyboard = adjustKeyboard;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    /**
     * 判断是否有底部虚拟导航按钮
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        if (RomUtil.isFlyme()) {
            return hasDeviceNavigationBar(context);

        } else {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean hasNavigationBar = false;
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            // SystemProperties is a hidden class, so it is read by reflection. The
            // qemu.hw.mainkeys property overrides the resource: "1" means hardware keys and no
            // bar, "0" forces a bar. Any reflection failure keeps the resource value.
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }

            return hasNavigationBar;
        }
    }

    private int computeUsableHeight() {
        Log.i(">>> AndroidWorkaround", "computeUsableHeight isAdjustKeyboard = " + isAdjustKeyboard);
        // initHeight == 0 forces a first measurement even when adjustment is off. r.bottom is
        // taken as the usable height; for example, a frame that ends at row 1200 while the
        // keyboard is up gives 1200.
        if (isAdjustKeyboard || initHeight == 0) {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            initHeight = r.bottom;
            return initHeight;
        }
        return initHeight;
    }

    /**
     * 底部虚拟导航栏高度
     */
    private int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static boolean hasDeviceNavigationBar(Context context) {
        // Throws ClassCastException unless the context is an Activity.
        Activity activity = (Activity) context;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        Point size = new Point();
        defaultDisplay.getSize(size);
        defaultDisplay.getRealSize(realSize);
        // getSize leaves out system decorations and getRealSize does not; for example, 2340 real
        // rows against 2210 usable rows reports a bar.
        return realSize.y != size.y;
    }

    private void possiblyResizeChildOfContentExercise() {
        int usableHeightNow = computeUsableHeight();
        Log.i(">>> AndroidWorkaround", "possiblyResizeChildOfContentExercise usableHeightNow is " + usableHeightNow);
        if (usableHeightNow != usableHeightPrevious) {
            // Only the first measurement or a change under 250 pixels is applied. For example,
            // 1800 to 1700 resizes, but 1800 to 1000 is ignored and usableHeightPrevious stays
            // 1800.
            if (usableHeightPrevious == 0 || Math.abs(usableHeightNow - usableHeightPrevious) < 250) {

                frameLayoutParams.height = usableHeightNow;

                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }
        // usableHeightPrevious is updated before this line, so an applied change sends 0. A
        // skipped jump sends the difference, for example -800.
        EventBus.getDefault().post(new KeyBoardShowEvent(usableHeightNow - usableHeightPrevious));
    }

    @Override
    public void onGlobalLayout() {
        Log.i(">>> AndroidWorkaround", "onGlobalLayout");
        if (isExercise) {
            possiblyResizeChildOfContentExercise();
        } else {
            possiblyResizeChildOfContent();
        }
    }

    public void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        Log.i(">>> AndroidWorkaround", "possiblyResizeChildOfContent usableHeightNow is " + usableHeightNow);
        // The change is taken before usableHeightPrevious follows it, so the keyboard opening sends
        // a negative height and its closing a positive one.
        int keyBoardHeight = usableHeightNow - usableHeightPrevious;
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
        EventBus.getDefault().post(new KeyBoardShowEvent(keyBoardHeight));
    }

    public void removeOnGlobalLayoutListener() {
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Sets the baseline that the next comparison uses and applies it at once as the view's height.
     */
    public void setUsableHeightPreviousReset(int resizeUsableHeightPrevious) {
        usableHeightPrevious = resizeUsableHeightPrevious;
        frameLayoutParams.height = usableHeightPrevious;
        mChildOfContent.requestLayout();
    }
}
