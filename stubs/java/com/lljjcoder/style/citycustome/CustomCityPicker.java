/*
 * Stand-in for the citypicker library: the custom picker. showCityPicker opens a dialog with the
 * configured title, one wheel over the data (two with WheelType.PRO_CITY: the second shows the sub
 * entries of the entry on the first) and the cancel and confirm buttons; confirm reports the
 * entries on the wheels, cancel (or back) reports onCancel.
 */
package com.lljjcoder.style.citycustome;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomCityPicker {
    private final Context context;
    private CustomConfig config = new CustomConfig.Builder().build();
    private OnCustomCityPickerItemClickListener listener = new OnCustomCityPickerItemClickListener() {
    };

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        List<CustomCityData> data = config.cityDataList;
        NumberPicker first = addWheel(wheels, config.provinceCyclic);
        fill(first, data);
        NumberPicker second = null;
        // With any wheel type other than PRO_CITY this stub shows a single wheel, and the third
        // argument to onSelected is always null; the library's PRO_CITY_DIS shows a third wheel
        // and reports the chosen district there.
        if (config.wheelType == CustomConfig.WheelType.PRO_CITY) {
            NumberPicker wheel = second = addWheel(wheels, config.cityCyclic);
            fill(wheel, subEntries(data, 0));
            first.setOnValueChangedListener((picker, oldValue, newValue) -> fill(wheel, subEntries(data, newValue)));
        }
        TextView title = new TextView(context);
        title.setText(config.title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 30, 0, 30);
        style(title, config.titleTextColor, config.titleTextSize);
        if (config.titleBackgroundColor != null) {
            title.setBackgroundColor(Color.parseColor(config.titleBackgroundColor));
        }
        NumberPicker cityWheel = second;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setNegativeButton(config.cancelText, (d, which) -> listener.onCancel())
                .setOnCancelListener(d -> listener.onCancel())
                .setPositiveButton(config.confirmText, (d, which) -> listener.onSelected(entry(data, first.getValue()),
                        cityWheel == null ? null : entry(subEntries(data, first.getValue()), cityWheel.getValue()), null))
                .show();
        style(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), config.cancelTextColor, config.cancelTextSize);
        style(dialog.getButton(AlertDialog.BUTTON_POSITIVE), config.confirmTextColor, config.confirmTextSize);
    }

    private NumberPicker addWheel(LinearLayout wheels, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(cyclic);
        if (config.lineHeight > 0) {
            wheel.setSelectionDividerHeight(config.lineHeight);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<CustomCityData> entries) {
        List<String> names = new ArrayList<>();
        for (CustomCityData entry : entries) {
            names.add(entry.getName());
        }
        if (names.isEmpty()) {
            names.add("");
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[0]));
        wheel.setValue(0);
    }

    private static CustomCityData entry(List<CustomCityData> entries, int index) {
        return index < entries.size() ? entries.get(index) : null;
    }

    private static List<CustomCityData> subEntries(List<CustomCityData> entries, int index) {
        CustomCityData entry = entry(entries, index);
        return entry == null || entry.getList() == null ? new ArrayList<>() : entry.getList();
    }

    private static void style(TextView view, String color, int size) {
        if (color != null) {
            view.setTextColor(Color.parseColor(color));
        }
        view.setTextSize(size);
    }
}
