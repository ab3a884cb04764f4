/*
 * One-wheel option picker of the assign screens over the city picker library's CustomCityPicker:
 * set the config and the listener, then show; confirm reports the option on the wheel. The
 * library's picker draws its own panel, rows and first row, so the background, row height,
 * preselected text and hint asked for here have no effect.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;

public class OptionPicker {
    private final CustomCityPicker picker;

    public OptionPicker(Activity activity) {
        picker = new CustomCityPicker(activity);
    }

    public void setConfig(CustomConfig config) {
        picker.setCustomConfig(config);
    }

    public void setOnSelectListener(OnCustomCityPickerItemClickListener listener) {
        picker.setOnCustomCityPickerItemClickListener(listener);
    }

    public void setOnOptionSelectListener(OnCustomCityPickerItemClickListener listener) {
        setOnSelectListener(listener);
    }

    public void show() {
        picker.showCityPicker();
    }

    public void setPanelBackground(Drawable background) {
    }

    public void setBackground(Drawable background) {
    }

    public void setItemHeight(int height) {
    }

    public void setSelectedText(String text) {
    }

    public void setDefaultOption(String text) {
    }

    public void setHint(String hint) {
    }
}
