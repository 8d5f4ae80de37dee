package com.raldenia.util;

/**
 * 常量
 */
public class AppConstants {

    /**
     * SharedPreferences file of the speed-test server choice.
     */
    public static final String SP_NAME = "server_setting";
    /**
     * Boolean: pick the server automatically. MyApplication makes it true on first start.
     */
    public static final String KEY_AUTO_SELECT = "auto_select_server";
    /**
     * The server saved for network type 1 (Wi-Fi).
     */
    public static final String KEY_SERVER_NETWORK_1 = "server_wifi";
    /**
     * The server saved for every other network type.
     */
    public static final String KEY_SERVER_NETWORK_OTHER = "server_other";
}
