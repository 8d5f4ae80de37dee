/*
 * Stores a PingResourceRspBean and an enabled switch; enabled is true from construction, and the
 * response field remains null until setResponse assigns it.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.PingResourceRspBean;

public class PingResourceHolder {
    private boolean enabled=true;
    private PingResourceRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PingResourceRspBean getResponse() {
        return response;
    }

    public void setResponse(PingResourceRspBean response) {
        this.response = response;
    }

}
