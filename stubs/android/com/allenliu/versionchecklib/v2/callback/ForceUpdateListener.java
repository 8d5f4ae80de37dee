// Stand-in for CheckVersionLib's ForceUpdateListener, written for this app's calls; not the library's code.
package com.allenliu.versionchecklib.v2.callback;

/**
 * Told when the user turns down an update that must be taken.
 */
public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
