package com.raldenia.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示格式
 */
public class TimeUtil {

    /**
     * Epoch milliseconds given as text, like a record's signCode, as "yyyy-MM-dd HH:mm:ss" in
     * the device's time zone.
     */
    public static String formatTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
    }
}
