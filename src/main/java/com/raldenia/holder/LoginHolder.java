/*
 * Keeps a LoginRspBean alongside an enabled flag; the flag defaults to true and the response is
 * null until setResponse is called.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.LoginRspBean;

public class LoginHolder {

    private boolean enabled=true;
    private LoginRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LoginRspBean getResponse() {
        return response;
    }

    public void setResponse(LoginRspBean response) {
        this.response = response;
    }

}
