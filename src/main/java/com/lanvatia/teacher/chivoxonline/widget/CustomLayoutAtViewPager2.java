/*
 * Lets a layout inside a ViewPager2 take vertical drags by switching off the pager's own swiping
 * while the finger moves mostly vertically, then turning swiping back on when the gesture ends.
 * dispatchTouchEvent keeps the last touch point in startX/startY and uses findViewPager to climb
 * the parent chain to the nearest ViewPager2. Every event is still handed to the normal dispatch,
 * so children receive all touches.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 *  ViewPager2 滑动触摸冲突解决
 */

public final class CustomLayoutAtViewPager2 extends RelativeLayout {
    private float startX,startY;

    /**
     *  递归查找窗口中的ViewPager.
     */

    public ViewPager2 findViewPager(ViewParent viewParent) {
        // 找到 ViewPager 对象.
        if(viewParent instanceof ViewPager2) {
            return (ViewPager2)viewParent;
        }

        // 这里找到父级容器，检测是否是ViewPager对象.
        if(viewParent.getParent() != null) {
            // Goes one level up per call until it reaches a ViewPager2 or the root; returns null
            // when no ancestor is a pager.
            return findViewPager(viewParent.getParent());
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                // 保存当前起始点坐标.
                startX=event.getX();
                startY=event.getY();
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                // 计算水平与垂直滑动的距离.

                float endX=event.getX();
                float endY=event.getY();
                float distanceX= Math.abs(endX-startX);
                float distanceY= Math.abs(endY-startY);
                // 记录当前坐标,用于下次计算
                startX=endX;
                startY=endY;
                // startX/startY were just moved to this point, so the distances compare
                // consecutive move events rather than the down point; e.g. a step from (10,10) to
                // (12,20) gives dx 2 and dy 10, which disables paging.
                if(distanceY>distanceX) {
                    // 禁止使用ViewPager2滑动，交由该View处理.
                    ViewParent parent=getParent();
                    ViewPager2 pager = findViewPager(parent);
                    if(pager != null) {
                        pager.setUserInputEnabled(false);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like up, so paging is re-enabled even when a parent takes over the
            // gesture.
            case MotionEvent.ACTION_UP:
                // 手松开的时候恢复ViewPager2滑动事件
                ViewParent parent=getParent();
                ViewPager2 pager = findViewPager(parent);
                if(pager != null) {
                    pager.setUserInputEnabled(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public CustomLayoutAtViewPager2(Context context) {
        super(context);
    }

    public CustomLayoutAtViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayoutAtViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
