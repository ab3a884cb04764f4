/*
 * Draws a movable, resizable crop frame over its own bounds and reports it in pixels or as
 * fractions of the view size. onSizeChanged places the frame. onDraw dims everything outside it
 * and draws a border with corner marks. onTouchEvent picks a drag mode on ACTION_DOWN with
 * getDragModeAt and applies each ACTION_MOVE delta through dragCropRect. The frame lives in
 * cropRect, and every drag keeps it inside the view. Edge and corner drags also keep each side at
 * least MIN_CROP_SIZE from the opposite one, where the view leaves room.
 */
package com.lanvatia.teacher.chivoxonline.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {

    private static final float BORDER_WIDTH = 3f;
    private static final float CORNER_LENGTH = 40f;
    private static final float CORNER_WIDTH = 8f;
    /**
     * Smallest width and height in pixels that edge and corner drags allow.
     */
    private static final float MIN_CROP_SIZE = 100f;
    /**
     * Distance in pixels from an edge within which a touch counts as grabbing that edge.
     */
    private static final float TOUCH_AREA = 60f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_LEFT = 2;
    private static final int DRAG_RIGHT = 3;
    private static final int DRAG_TOP = 4;
    private static final int DRAG_BOTTOM = 5;
    private static final int DRAG_TOP_LEFT = 6;
    private static final int DRAG_TOP_RIGHT = 7;
    private static final int DRAG_BOTTOM_LEFT = 8;
    private static final int DRAG_BOTTOM_RIGHT = 9;

    private RectF cropRect = new RectF();
    private Paint borderPaint;
    private Paint overlayPaint;
    private Paint cornerPaint;

    /**
     * Chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL; dragCropRect reads it to
     * decide which sides move.
     */
    private int dragMode = DRAG_NONE;
    /**
     * Position of the previous event, so each move applies only the change since then.
     */
    private float lastTouchX, lastTouchY;

    public CropOverlayView(Context context) {
        super(context);
        initPaints();
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CropOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#FFB800"));
        borderPaint.setStrokeWidth(BORDER_WIDTH);

        overlayPaint = new Paint();
        overlayPaint.setColor(Color.parseColor("#60000000"));
        overlayPaint.setStyle(Paint.Style.FILL);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.parseColor("#FFB800"));
        cornerPaint.setStrokeWidth(CORNER_WIDTH);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Uses the same layout as onSizeChanged, for calls made after the view has its size; with a
     * width and height of 0 the frame collapses to a point at the origin.
     */
    public void resetCropRect() {
        int w = getWidth();
        int h = getHeight();
        float margin = w * 0.1f;
        float topMargin = h * 0.3f;
        cropRect.set(margin, topMargin, w - margin, h - topMargin);
        invalidate();
    }

    public RectF getCropRect() {
        // Returns a copy, so callers cannot change the frame through it.
        return new RectF(cropRect);
    }

    /**
     * Divides each side by the view size. For example, a 1000 by 2000 view with the default frame
     * (100, 600, 900, 1400) gives (0.1, 0.3, 0.9, 0.7). Before layout, when a size is zero, it
     * returns the whole area instead of dividing by zero.
     */
    public RectF getNormalizedCropRect() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return new RectF(0, 0, 1, 1);
        }
        return new RectF(
                cropRect.left / w,
                cropRect.top / h,
                cropRect.right / w,
                cropRect.bottom / h
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();

        // Four bands cover the area outside the frame: full-width strips above and below, and side
        // strips only between top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, cropRect.top, overlayPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, overlayPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, overlayPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, overlayPaint);

        canvas.drawRect(cropRect, borderPaint);

        drawCorners(canvas);
    }

    private void drawCorners(Canvas canvas) {
        float left = cropRect.left;
        float top = cropRect.top;
        float right = cropRect.right;
        float bottom = cropRect.bottom;

        // Each corner gets two CORNER_LENGTH strokes that run along its two edges toward the
        // inside of the frame.
        canvas.drawLine(left, top, left + CORNER_LENGTH, top, cornerPaint);
        canvas.drawLine(left, top, left, top + CORNER_LENGTH, cornerPaint);

        canvas.drawLine(right, top, right - CORNER_LENGTH, top, cornerPaint);
        canvas.drawLine(right, top, right, top + CORNER_LENGTH, cornerPaint);

        canvas.drawLine(left, bottom, left + CORNER_LENGTH, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - CORNER_LENGTH, cornerPaint);

        canvas.drawLine(right, bottom, right - CORNER_LENGTH, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - CORNER_LENGTH, cornerPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resets the frame whenever the size changes, so any earlier adjustment is lost. It keeps
        // 10% of the width on each side and 30% of the height above and below.
        float margin = w * 0.1f;
        float topMargin = h * 0.3f;
        cropRect.set(margin, topMargin, w - margin, h - topMargin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = getDragModeAt(x, y);
                // Returning false for a touch outside every grab zone means this view does not
                // receive the rest of that gesture.
                if (dragMode != DRAG_NONE) {
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                }
                return false;

            case MotionEvent.ACTION_MOVE:
                if (dragMode != DRAG_NONE) {
                    // lastTouch is updated even when dragCropRect clamps, so movement lost at a
                    // limit is not made up when the finger comes back.
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    dragCropRect(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                return true;
        }

        return super.onTouchEvent(event);
    }

    public final int getDragModeAt(float x, float y) {
        boolean nearLeft = Math.abs(x - cropRect.left) < TOUCH_AREA;
        boolean nearRight = Math.abs(x - cropRect.right) < TOUCH_AREA;
        boolean nearTop = Math.abs(y - cropRect.top) < TOUCH_AREA;
        boolean nearBottom = Math.abs(y - cropRect.bottom) < TOUCH_AREA;

        // Corners are tested first, so a touch near two edges resizes both. With the frame (100,
        // 600, 900, 1400), a touch at (130, 620) gives TOP_LEFT, at (130, 1000) gives LEFT, and at
        // (500, 1000) gives MOVE.
        if (nearLeft && nearTop) return DRAG_TOP_LEFT;
        if (nearRight && nearTop) return DRAG_TOP_RIGHT;
        if (nearLeft && nearBottom) return DRAG_BOTTOM_LEFT;
        if (nearRight && nearBottom) return DRAG_BOTTOM_RIGHT;

        // An edge zone needs the touch strictly between the two sides that cross it. When the
        // frame is narrower than twice TOUCH_AREA, both edge bands overlap and the earlier test
        // wins.
        if (nearLeft && y > cropRect.top && y < cropRect.bottom) return DRAG_LEFT;
        if (nearRight && y > cropRect.top && y < cropRect.bottom) return DRAG_RIGHT;
        if (nearTop && x > cropRect.left && x < cropRect.right) return DRAG_TOP;
        if (nearBottom && x > cropRect.left && x < cropRect.right) return DRAG_BOTTOM;

        if (cropRect.contains(x, y)) return DRAG_MOVE;

        return DRAG_NONE;
    }

    public final void dragCropRect(float dx, float dy) {
        int w = getWidth();
        int h = getHeight();

        switch (dragMode) {
            case DRAG_MOVE:
                float newLeft = cropRect.left + dx;
                float newTop = cropRect.top + dy;
                float width = cropRect.width();
                float height = cropRect.height();

                // A move clamps the position but keeps width and height, so at a border the frame
                // stops instead of shrinking. For example, in a 1000-wide view, a frame 800 wide
                // at left 100 moved by dx 300 ends at left 200.
                if (newLeft < 0) newLeft = 0;
                if (newTop < 0) newTop = 0;
                if (newLeft + width > w) newLeft = w - width;
                if (newTop + height > h) newTop = h - height;

                cropRect.set(newLeft, newTop, newLeft + width, newTop + height);
                break;

            case DRAG_LEFT:
                // Each side is held first at MIN_CROP_SIZE from the opposite side and then at the
                // view edge. For example, left 100, right 900 and dx -150 give min(-50, 800) =
                // -50, then max(0, -50) = 0.
                cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - MIN_CROP_SIZE));
                break;

            case DRAG_RIGHT:
                cropRect.right = Math.min(w, Math.max(cropRect.right + dx, cropRect.left + MIN_CROP_SIZE));
                break;

            case DRAG_TOP:
                cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - MIN_CROP_SIZE));
                break;

            case DRAG_BOTTOM:
                cropRect.bottom = Math.min(h, Math.max(cropRect.bottom + dy, cropRect.top + MIN_CROP_SIZE));
                break;

            // Corner drags apply the same per-side rules to both sides they touch, so each axis is
            // clamped on its own.
            case DRAG_TOP_LEFT:
                cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - MIN_CROP_SIZE));
                cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - MIN_CROP_SIZE));
                break;

            case DRAG_TOP_RIGHT:
                cropRect.right = Math.min(w, Math.max(cropRect.right + dx, cropRect.left + MIN_CROP_SIZE));
                cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - MIN_CROP_SIZE));
                break;

            case DRAG_BOTTOM_LEFT:
                cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - MIN_CROP_SIZE));
                cropRect.bottom = Math.min(h, Math.max(cropRect.bottom + dy, cropRect.top + MIN_CROP_SIZE));
                break;

            case DRAG_BOTTOM_RIGHT:
                cropRect.right = Math.min(w, Math.max(cropRect.right + dx, cropRect.left + MIN_CROP_SIZE));
                cropRect.bottom = Math.min(h, Math.max(cropRect.bottom + dy, cropRect.top + MIN_CROP_SIZE));
                break;
        }
    }
}
