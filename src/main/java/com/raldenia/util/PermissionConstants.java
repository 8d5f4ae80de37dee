package com.raldenia.util;

import android.Manifest;

/**
 * 启动时申请的权限组，顺序与SplashActivity一致
 */
public class PermissionConstants {

    /**
     * 读写权限
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 读取手机状态权限
     */
    public static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * 读取WIFI状态权限
     */
    public static final String[] WIFI_STATE = {Manifest.permission.ACCESS_WIFI_STATE};
    /**
     * 访问网络权限
     */
    public static final String[] NETWORK = {Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * 位置信息权限（精确）
     */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * 位置信息权限（粗略）
     */
    public static final String[] LOCATION_ALT = {Manifest.permission.ACCESS_COARSE_LOCATION};
}
