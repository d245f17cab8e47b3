/*
 * Turns JSON text into beans or lists of beans and beans back into JSON, all through one shared
 * Gson instance.
 */
package com.melnefen.jxttn.attendance.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * JSON to and from beans.
 */
public class Convert {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Class<?> type) {
        return GSON.fromJson(json, type);
    }

    /** A JSON array as a list. */
    public static <T> List<T> fromJsonArray(String json, Class<T[]> arrayType) {
        // Arrays.asList wraps the parsed array, so the list has a fixed size and adding or
        // removing throws.
        return Arrays.asList(GSON.fromJson(json, arrayType));
    }

    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }
}
