/*
 * Mutable holder for a WebDownLoadrspBean and an enabled flag, where the flag starts true and the
 * response stays null until it is set.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.WebDownLoadrspBean;

public class WebDownloadHolder {

    private boolean enabled=true;
    private WebDownLoadrspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public WebDownLoadrspBean getResponse() {
        return response;
    }

    public void setResponse(WebDownLoadrspBean response) {
        this.response = response;
    }

}
