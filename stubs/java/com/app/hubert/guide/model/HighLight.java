/*
 * Stand-in for the NewbieGuide library: a highlighted area of a guide page (a view or a rectangle in
 * the content's coordinates, grown by padding), left clear of the page's dimmed background, with
 * the tip (RelativeGuide) placed beside it.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape {
        ROUND_RECTANGLE
    }

    final View view;
    final RectF rectF;
    final Shape shape;
    final int round;
    final int padding;
    final RelativeGuide relativeGuide;

    HighLight(View view, RectF rectF, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }

    public int getRound() {
        return round;
    }

    public RelativeGuide getRelativeGuide() {
        return relativeGuide;
    }

    /** The area in the coordinates of the given container (the activity's content view). */
    public RectF getRectF(View container) {
        RectF rect = new RectF(rectF == null ? new RectF() : rectF);
        if (view != null) {
            int[] at = new int[2];
            int[] origin = new int[2];
            view.getLocationInWindow(at);
            container.getLocationInWindow(origin);
            rect.set(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + view.getWidth(), at[1] - origin[1] + view.getHeight());
        }
        rect.inset(-padding, -padding);
        return rect;
    }
}
