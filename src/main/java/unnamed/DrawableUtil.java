/*
 * Builds rounded-rectangle backgrounds: a solid fill with a corner radius in pixels, optionally
 * with a stroke. The solid builders go by several names in the screens; all draw the same shape.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public final class DrawableUtil {
    /**
     * Base of every builder in this class: a rectangle with one fill color and one radius in
     * pixels for all four corners, so radius 8f rounds each corner by 8 px.
     */
    public static GradientDrawable createBackground(Context context, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable applies corner radii only to the RECTANGLE shape, so this is what makes
        // setCornerRadius take effect.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Starts from createBackground and adds a border of strokeWidth pixels in strokeColor, so the
     * fill and corners match a solid builder given the same color and radius.
     */
    public static GradientDrawable createStrokeDrawable(Context context, int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = createBackground(context, color, radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Gives the same result as createStrokeDrawable; each call builds a new drawable, so changing
     * one returned drawable never affects another.
     */
    public static GradientDrawable createStrokeBackground(Context context, int color, float radius, int strokeWidth, int strokeColor) {
        return createStrokeDrawable(context, color, radius, strokeWidth, strokeColor);
    }

    /**
     * This and the solid builders below pass their arguments through unchanged, so a change to the
     * shape belongs in createBackground alone.
     */
    public static GradientDrawable createRoundedBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRound(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createRoundRect(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable getRoundDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createSolidDrawable(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }

    public static GradientDrawable createSolidBackground(Context context, int color, float radius) {
        return createBackground(context, color, radius);
    }
}
