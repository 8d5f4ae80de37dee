/*
 * Runs once per process at startup. After the base class setup, it starts Bugly crash reporting
 * and runs AppInitializer with the preference name, the auto-select key and a true flag. It then
 * sets type 2 and initializes the Baidu map SDK that MapActivity's MapView relies on.
 */
package com.raldenia.activity;

import com.baidu.mapapi.SDKInitializer;
import com.lannoto.AppContext;
import com.tencent.bugly.crashreport.CrashReport;
import com.raldenia.util.AppConstants;
import com.raldenia.util.AppInitializer;

/**
 * 自定义Application
 */
public class MyApplication extends AppContext {

    public static boolean testRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        AppInitializer.init(AppContext.getInstance(),
                AppConstants.SP_NAME, AppConstants.KEY_AUTO_SELECT,
                Boolean.valueOf(true)
        );
        setType(2);

        SDKInitializer.initialize(this);
    }
}
