/*
 * Settings of the assign screens' one-wheel option pickers (deadline, score release, minimum
 * score, VIP answers, dictation mode): the title and the options, with the app's colours.
 */
package unnamed;

import android.content.Context;

import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.List;

public final class PickerConfigBuilder {
    public static CustomConfig create(Context context, int titleRes, List<CustomCityData> options) {
        return createWithTitle(context, context.getString(titleRes), options);
    }

    public static CustomConfig create(Context context, int titleRes, List<CustomCityData> options, int visibleItems) {
        return builder(context.getString(titleRes), options).visibleItemsCount(visibleItems).build();
    }

    public static CustomConfig createWithTitle(Context context, String title, List<CustomCityData> options) {
        return builder(title, options).build();
    }

    private static CustomConfig.Builder builder(String title, List<CustomCityData> options) {
        return new CustomConfig.Builder().title(title).titleTextColor("#333333").setCityData(options)
                .setCityWheelType(CustomConfig.WheelType.PRO).provinceCyclic(false)
                .cancelTextColor("#9A9A9A").confirTextColor("#3CC668");
    }
}
