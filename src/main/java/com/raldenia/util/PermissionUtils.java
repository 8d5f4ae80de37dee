/*
 * Wraps EasyPermissions for checking and requesting runtime permissions, passing every argument
 * through unchanged.
 */
package com.raldenia.util;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限检查和申请，交给EasyPermissions
 */
public class PermissionUtils {

    /**
     * True only when every one of perms is already granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * The result comes back to the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }
}
