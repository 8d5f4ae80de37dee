/*
 * Holds a RegisterRspBean and an enabled flag as plain fields; the flag starts true and the
 * response is null until one is set.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.RegisterRspBean;

public class RegisterHolder {

    private boolean enabled=true;
    private RegisterRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public RegisterRspBean getResponse() {
        return response;
    }

    public void setResponse(RegisterRspBean response) {
        this.response = response;
    }

}
