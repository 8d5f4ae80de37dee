/*
 * Reports the ConnectivityManager type of the active connection, or -1 when there is no active
 * network or it is not connected.
 */
package com.lannoto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtil {

    /**
     * 当前网络类型，ConnectivityManager.TYPE_*：1 WIFI，0 移动网络，无网络为-1
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
