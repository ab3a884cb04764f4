/*
 * Stand-in for the citypicker library: hears the entries picked on each wheel (null for a wheel not
 * shown), or that the picker was cancelled.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public abstract class OnCustomCityPickerItemClickListener {

    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
    }

    public void onCancel() {
    }
}
