package com.raldenia.util;

import java.text.DecimalFormat;

/**
 * 速率和大小的显示格式
 */
public class SpeedFormatter {

    /**
     * Bytes per second as megabits per second (1 M = 1024 * 1024) with two decimals; the caller
     * appends "Mbps". For example 131072 B/s gives "1.00".
     */
    public static String toMbps(double bytesPerSec) {
        return new DecimalFormat("0.00").format(bytesPerSec * 8 / (1024 * 1024));
    }

    /**
     * A byte count with two decimals and the largest fitting unit of B, KB, MB and GB (steps of
     * 1024). For example 1572864 gives "1.50MB"; callers append "/s" for a rate.
     */
    public static String formatSize(double bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(bytes) + units[unit];
    }
}
