/*
 * Pairs an SmsRspbean with an enabled flag; enabled begins true, the response begins null, and
 * each setter simply replaces the stored value.
 */
package com.raldenia.holder;

import com.lannoto.net.http.entity.SmsRspbean;

public class SmsHolder {

    private boolean enabled=true;
    private SmsRspbean response;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SmsRspbean getResponse() {
        return response;
    }

    public void setResponse(SmsRspbean response) {
        this.response = response;
    }

}
