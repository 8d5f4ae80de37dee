/*
 * Password reset request: the phone number, the new password, the SMS code, and the token returned
 * in the SMS reply (SmsRspbean.Ret.getToken).
 */
package com.lannoto.net.http.entity;

/**
 * 忘记密码
 */
public class ForgetpwdReqBean extends HttpReqData {

    private String username;//手机号
    private String password;//新密码（明文）
    private String code;//短信验证码
    private String token;//短信接口返回的token

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
