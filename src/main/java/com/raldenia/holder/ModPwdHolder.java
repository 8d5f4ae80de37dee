/*
 * Plain state holder for a ModpwdRspBean and an enabled flag; setters overwrite without
 * validation, enabled starts true and the response starts null.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.ModpwdRspBean;

//modpwd
public class ModPwdHolder {
    private boolean enabled=true;
    private ModpwdRspBean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ModpwdRspBean getResponse() {
        return response;
    }

    public void setResponse(ModpwdRspBean response) {
        this.response = response;
    }

}
