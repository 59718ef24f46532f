package com.briderel.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Parses JSON text into beans. Text that is empty or not JSON gives null.
 */
public class JsonUtils {

    public static <T> T a(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> b(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value under key in a JSON object's text, as text; null when there is none. */
    public static String getValue(String key, String json) {
        try {
            return JSON.parseObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }
}
