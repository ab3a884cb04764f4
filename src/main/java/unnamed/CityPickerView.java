/*
 * The application form's wheel picker (region, contact time) over the city picker library's
 * CustomCityPicker: set the config and the listener, then show. The library's picker draws its
 * own panel and rows, so the background and row height asked for here have no effect.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;

public class CityPickerView {
    private final CustomCityPicker picker;

    public CityPickerView(Activity activity) {
        picker = new CustomCityPicker(activity);
    }

    public void setConfig(CustomConfig config) {
        picker.setCustomConfig(config);
    }

    public void setBackground(Drawable background) {
    }

    public void setItemHeight(int itemHeight) {
    }

    public void setOnAddressSelectedListener(OnCustomCityPickerItemClickListener listener) {
        picker.setOnCustomCityPickerItemClickListener(listener);
    }

    public void show() {
        picker.showCityPicker();
    }
}
