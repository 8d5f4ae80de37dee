/*
 * Mutable pair of an enabled flag, true until setEnabled changes it, and the last broadband access
 * response, which stays null until setResponse stores one.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.BroadbandAccessRspBean;

public class BroadbandAccessHolder {

    private boolean enabled=true;
    private BroadbandAccessRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BroadbandAccessRspBean getResponse() {
        return response;
    }

    public void setResponse(BroadbandAccessRspBean response) {
        this.response = response;
    }

}
