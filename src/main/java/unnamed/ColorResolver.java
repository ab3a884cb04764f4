/*
 * Resolves colours, strings and drawables from the application's resources (resolve is the same
 * as getColor); getDrawableByName looks a drawable or mipmap up by its resource name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanvatia.teacher.chivoxonline.App;

public final class ColorResolver {
    public static final ColorResolver INSTANCE = new ColorResolver();

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getAppContext(), resId);
    }

    public static int resolve(int resId) {
        return getColor(resId);
    }

    public static String getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getAppContext(), resId);
    }

    public static Drawable getDrawableByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return ContextCompat.getDrawable(context, id);
    }
}
