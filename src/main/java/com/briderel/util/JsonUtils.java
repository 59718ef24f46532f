package com.briderel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return b(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return b(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return a(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return b(json, clazz);
    }

    public static <T> List<T> b(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return a(json, clazz);
    }

    /** The value under the key of a JSON object, as text (an object or array as its JSON text). */
    public static String getValue(String key, String json) {
        JSONObject object = a(json, JSONObject.class);
        return object == null ? null : object.getString(key);
    }

    public static String a(String key, String json) {
        return getValue(key, json);
    }

    public static String getString(String key, String json) {
        return getValue(key, json);
    }

    public static String getJsonValue(String key, String json) {
        return getValue(key, json);
    }

    /** The list under the key of a JSON object, parsed into the class. */
    public static <T> List<T> parseList(String json, Class<T> clazz, String listKey) {
        return b(getValue(listKey, json), clazz);
    }

    /** The object under the key of a JSON object, parsed into the class. */
    public static <T> T parseObjectByKey(String key, String json, Class<T> clazz) {
        return a(getValue(key, json), clazz);
    }

    public static <T> T parseField(String key, String json, Class<T> clazz) {
        return parseObjectByKey(key, json, clazz);
    }
}
