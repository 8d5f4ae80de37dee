/*
 * Registration request that adds the phone number, the password as uppercase MD5, and the SMS
 * verification code to the common parameters.
 */
package com.lannoto.net.http.entity;

/**
 * 注册
 */
public class RegisterReqBean extends HttpReqData {

    private String username;//手机号
    private String password;//密码（MD5大写）
    private String code;//短信验证码

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
