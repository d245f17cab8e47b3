package com.melnefen.jxttn.attendance.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * JSON to and from beans.
 */
public class Convert {
    private static final Gson GSON = new Gson();

    /** fromJson */
    public static Object e(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON array as a list. */
    public static <T> List<T> g(String json, Class<T[]> arrayType) {
        return Arrays.asList(GSON.fromJson(json, arrayType));
    }

    /** toJson */
    public static String h(Object bean) {
        return GSON.toJson(bean);
    }
}
