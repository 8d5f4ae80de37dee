/*
 * Common base of the response beans, carrying the ret_code string and the ret_msg text.
 */
package com.lannoto.net.http.entity;

/**
 * 响应公共参数，ret_code为"0"时成功
 */
public class HttpResult {

    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }
}
