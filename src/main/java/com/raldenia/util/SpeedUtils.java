package com.raldenia.util;

import java.text.DecimalFormat;

/**
 * 测速页面的数值换算
 */
public class SpeedUtils {

    /**
     * The video test plays for a fixed 300 s; the buffer ratio is a percentage of it.
     */
    private static final int VIDEO_TEST_SECONDS = 300;

    /**
     * The value divided by 1024 * 1024 with two decimals: bits per second give Mbps, bytes per
     * second give MB/s. For example 5242880 gives "5.00".
     */
    public static String formatSpeed(double value) {
        return new DecimalFormat("0.00").format(value / (1024 * 1024));
    }

    /**
     * The value divided by 1024 * 1024, rounded to two decimals, for labels and chart points.
     */
    public static float toMb(double value) {
        return Math.round(value * 100 / (1024 * 1024)) / 100f;
    }

    /**
     * Milliseconds as seconds, rounded to two decimals.
     */
    public static float toSeconds(double millis) {
        return Math.round(millis / 10) / 100f;
    }

    /**
     * Seconds as mm:ss; for example 65 gives "01:05".
     */
    public static String formatSeconds(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The buffering time in whole seconds from a buffer ratio in percent of the 300 s test; for
     * example 15 gives "45".
     */
    public static String formatBufferTime(double bufferRatio) {
        return Long.toString(Math.round(bufferRatio * VIDEO_TEST_SECONDS / 100));
    }
}
