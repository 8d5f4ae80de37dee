package com.raldenia.util;

/**
 * 系统信息
 */
public class SystemInfoUtils {

    /**
     * The kernel version, e.g. "4.14.112".
     */
    public static String getKernelVersion() {
        return System.getProperty("os.version");
    }
}
