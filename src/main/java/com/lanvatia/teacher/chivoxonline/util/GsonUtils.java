/*
 * Wrappers that turn JSON into lists, objects and maps, and back, each through a new Gson created
 * per call. The parse methods catch every exception: fromJsonList then keeps its empty list,
 * parseMap its empty HashMap, and fromJson returns null. ListParameterizedType supplies the
 * generic List type that fromJsonList hands to Gson.fromJson.
 */
package com.lanvatia.teacher.chivoxonline.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> mList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // Generic types are erased at runtime, so ListParameterizedType describes List<cls>
            // explicitly. For example, User.class yields List<User>.
            mList = gson.fromJson(json, new ListParameterizedType(cls));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mList;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, cls);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return t;
    }

    public static <T> String toJsonList(List<T> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static Map<String, Object> parseMap(String tobeParsed) {

        Map<String, Object> returnMap = new HashMap<String, Object>();
        Gson gson = new Gson();
        try {
            // An anonymous TypeToken subclass keeps the full Map<String, Object> type. If parsing
            // fails, the empty HashMap is returned.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            returnMap = gson.fromJson(tobeParsed, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnMap;
    }

    public static <T> String toJsonObject(T list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static class ListParameterizedType implements ParameterizedType {

        private Class clazz;

        public ListParameterizedType(Class clazz) {
            this.clazz = clazz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // The single type argument is the element class. A null getOwnerType marks List as a
            // top-level type.
            return new Type[]{clazz};
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }
}
