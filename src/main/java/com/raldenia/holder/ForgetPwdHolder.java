/*
 * Holds an on/off flag that starts as true and a ForgetpwdRspBean that is null until set; both are
 * plain fields with no checks.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.ForgetpwdRspBean;

public class ForgetPwdHolder {

    private boolean enabled=true;
    private ForgetpwdRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ForgetpwdRspBean getResponse() {
        return response;
    }

    public void setResponse(ForgetpwdRspBean response) {
        this.response = response;
    }

}
