// Stand-in for CheckVersionLib's UIData, written for this app's calls; not the library's code.
package com.allenliu.versionchecklib.v2.builder;

/**
 * What the update prompt shows, and the file it downloads.
 */
public class UIData {

    String title;
    String content;
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
