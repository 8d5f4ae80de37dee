/*
 * Holds the web browse resource response together with an enabled flag; the flag is true by
 * default and the response is null until setResponse runs.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.WebBrowseResourceRspBean;

public class WebBrowseHolder {
    private boolean enabled=true;
    private WebBrowseResourceRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public WebBrowseResourceRspBean getResponse() {
        return response;
    }

    public void setResponse(WebBrowseResourceRspBean response) {
        this.response = response;
    }


}
