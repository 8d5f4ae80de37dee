/*
 * Static helpers that collect device and app identity: the Wi-Fi MAC from the wlan0 interface,
 * ANDROID_ID, the build brand and model, and this app's version name. The MAC, ID and version
 * lookups return an empty string instead of null or an exception when they fail.
 */
package com.lannoto.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * The Wi-Fi interface's (wlan0) MAC address as AA:BB:CC:DD:EE:FF, or "" when it has none.
     * WifiInfo.getMacAddress gives only a fixed placeholder since Android 6.
     */
    public static String getMacAddress(Context context) {
        try {
            // getByName returns null when there is no wlan0 interface, and getHardwareAddress can
            // return null; both cases end in "".
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Formatter takes a Byte's unsigned value for %X, so the byte -1 prints as FF and
                // every byte gives exactly two uppercase digits.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null setting becomes "", so callers need no null check.
        return id == null ? "" : id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package; flags 0 requests only the basic package info, which
            // is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
