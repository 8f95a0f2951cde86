/*
 * Static wrappers around one shared Gson instance: they serialize any object, or parse a JSON
 * string into a class or a typed list, returning null on parse failure.
 */
package com.leon.core.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 转换，无法解析时返回 null
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> stringToListObject(String json, Class<T> cls) {
        try {
            // getParameterized builds List of cls at runtime, which a class literal cannot express
            // because generic types are erased.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
