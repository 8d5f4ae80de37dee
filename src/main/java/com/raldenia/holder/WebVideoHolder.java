/*
 * Keeps a WebVideoRspBean and an enabled switch; enabled is initialised to true and the response
 * is null until setResponse supplies one.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.WebVideoRspBean;

public class WebVideoHolder {

    private boolean enabled=true;
    private WebVideoRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public WebVideoRspBean getResponse() {
        return response;
    }

    public void setResponse(WebVideoRspBean response) {
        this.response = response;
    }

}
