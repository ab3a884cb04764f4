/*
 * Stand-in for the citypicker library: the settings of a custom picker, made with its Builder: the
 * data, how many wheels (WheelType), the title and the two buttons with their colours (as "#rrggbb"
 * strings) and sizes (sp), whether each wheel wraps round, and the divider line's height.
 */
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {

    public enum WheelType {
        /** one wheel */
        PRO,
        /** two wheels: the entries and their sub entries */
        PRO_CITY
    }

    public List<CustomCityData> cityDataList = new ArrayList<>();
    public WheelType wheelType = WheelType.PRO_CITY;
    public String title = "";
    public String titleTextColor;
    public int titleTextSize = 16;
    public String titleBackgroundColor;
    public String cancelText = "取消";
    public String cancelTextColor;
    public int cancelTextSize = 14;
    public String confirmText = "确定";
    public String confirmTextColor;
    public int confirmTextSize = 14;
    public boolean provinceCyclic = true;
    public boolean cityCyclic = true;
    public int lineHeight;

    public static class Builder {
        private final CustomConfig config = new CustomConfig();

        public Builder setCityData(List<CustomCityData> data) {
            config.cityDataList = data;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            config.wheelType = wheelType;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder titleTextSize(int size) {
            config.titleTextSize = size;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        public Builder cancelTextSize(int size) {
            config.cancelTextSize = size;
            return this;
        }

        public Builder confirmText(String text) {
            config.confirmText = text;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder confirmTextSize(int size) {
            config.confirmTextSize = size;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder setLineHeigh(int height) {
            config.lineHeight = height;
            return this;
        }

        // The stand-in's wheels show three rows, draw no shadows and no coloured divider, and there
        // is no third wheel: these settings are taken and have no effect.
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder drawShadows(boolean draw) {
            return this;
        }

        public Builder setLineColor(String color) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public CustomConfig build() {
            return config;
        }
    }
}
