// Stand-in for CheckVersionLib's AllenVersionChecker, written for this app's calls; not the library's code.
package com.allenliu.versionchecklib.v2;

import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Entry point: builds update missions and cancels the current one.
 */
public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private DownloadBuilder current;

    private AllenVersionChecker() {
    }

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        current = new DownloadBuilder(uiData);
        return current;
    }

    /**
     * Dismisses the prompt of the last mission and stops its download, if any.
     */
    public void cancelAllMission(Context context) {
        if (current != null) {
            current.cancelMission();
            current = null;
        }
    }
}
