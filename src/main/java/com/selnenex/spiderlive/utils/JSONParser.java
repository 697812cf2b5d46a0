package com.selnenex.spiderlive.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JSONParser {
    /**
     * The value under key as text (objects and arrays as their JSON); "" when json is not an
     * object or has no such value.
     */
    public static String getStringFromJsonString(String key, String json) {
        try {
            Object value = new JSONObject(json).opt(key);
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T JSON2Object(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
