/*
 * Stand-in for the NewbieGuide library: the tip of a highlight, a layout placed beside the
 * highlighted area on the side its gravity names (LEFT, TOP, RIGHT, BOTTOM, or a combination);
 * with CENTER it keeps the position its layout gives it in the page. A subclass fills the tip in
 * onLayoutInflated and may move it in offsetMargin.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    private final int layout;
    private final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    protected void onLayoutInflated(View view) {
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Inflates the tip into viewGroup (a FrameLayout) beside rect, which is in its coordinates. */
    public View getGuideLayout(ViewGroup viewGroup, RectF rect) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        onLayoutInflated(view);
        MarginInfo info = new MarginInfo();
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        boolean sideways = horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT;
        boolean upOrDown = vertical == Gravity.TOP || vertical == Gravity.BOTTOM;
        if (horizontal == Gravity.LEFT) {
            info.gravity |= Gravity.RIGHT;
            info.rightMargin = (int) (viewGroup.getWidth() - rect.left);
        } else if (horizontal == Gravity.RIGHT) {
            info.leftMargin = (int) rect.right;
        } else if (upOrDown) {
            info.leftMargin = (int) rect.left;
        }
        if (vertical == Gravity.TOP) {
            info.gravity |= Gravity.BOTTOM;
            info.bottomMargin = (int) (viewGroup.getHeight() - rect.top);
        } else if (vertical == Gravity.BOTTOM) {
            info.topMargin = (int) rect.bottom;
        } else if (sideways) {
            info.topMargin = (int) rect.top;
        }
        offsetMargin(info, viewGroup, view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (info.gravity != 0) {
            lp.gravity = info.gravity;
        }
        lp.setMargins(lp.leftMargin + info.leftMargin, lp.topMargin + info.topMargin,
                lp.rightMargin + info.rightMargin, lp.bottomMargin + info.bottomMargin);
        return view;
    }
}
