package com.raldenia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences 存取和缓存
 */
public class AppInitializer {

    /**
     * SharedPreferences file behind getCache and putCache.
     */
    private static final String CACHE_NAME = "cache";

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Writes the default value only when the key has no value yet, so a value the user saved
     * is kept.
     */
    public static void init(Context context, String file, String key, Object defaultValue) {
        if (!prefs(context, file).contains(key)) {
            put(context, file, key, defaultValue);
        }
    }

    /**
     * A Boolean is stored as a boolean. Any other object is stored as its class name, a '|'
     * and its Gson JSON, which getObject reads back.
     */
    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.getClass().getName() + "|" + new Gson().toJson(value));
        }
        editor.apply();
    }

    /**
     * The stored value, or defaultValue when the key has none.
     */
    public static Object get(Context context, String file, String key, Object defaultValue) {
        Object value = prefs(context, file).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The object that put stored under key, or null when there is none or its class is gone.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(Context context, String file, String key) {
        String value = prefs(context, file).getString(key, null);
        if (value == null) {
            return null;
        }
        int split = value.indexOf('|');
        try {
            Class<?> clazz = Class.forName(value.substring(0, split));
            return (T) new Gson().fromJson(value.substring(split + 1), clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }

    /**
     * The JSON saved by putCache, or null.
     */
    public static String getCache(Context context, String key) {
        return prefs(context, CACHE_NAME).getString(key, null);
    }

    public static void putCache(Context context, String key, String json) {
        prefs(context, CACHE_NAME).edit().putString(key, json).apply();
    }
}
