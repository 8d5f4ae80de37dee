package com.raldenia.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    /**
     * The tag is a String, or an object whose class name becomes the tag.
     */
    public static void log(Object tag, String msg) {
        Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), msg);
    }
}
