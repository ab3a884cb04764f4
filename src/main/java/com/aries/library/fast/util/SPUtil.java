/*
 * Keeps key-value settings in SharedPreferences: in the default file "share_data" or in a named
 * file. put stores String, Integer, Boolean, Float and Long by their type and anything else as its
 * string; get returns the stored value in the type of the given default.
 */
package com.aries.library.fast.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.aries.library.fast.FastManager;

public class SPUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(String fileName) {
        return FastManager.getInstance().getApplication().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(fileName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        return get(FILE_NAME, key, defaultObject);
    }

    public static Object get(String fileName, String key, Object defaultObject) {
        SharedPreferences sp = sp(fileName);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(String key) {
        sp(FILE_NAME).edit().remove(key).apply();
    }
}
