// Plain stand-in for the Baidu map SDK's SDKInitializer (the SDK is a native map renderer); not the SDK's code.
package com.baidu.mapapi;

import android.content.Context;

/**
 * The real SDK loads its native renderer here; this stand-in needs no set-up.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
