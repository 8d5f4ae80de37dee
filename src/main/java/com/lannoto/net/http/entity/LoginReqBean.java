/*
 * Login request that adds the phone number and the password, expected as uppercase MD5, to the
 * common parameters.
 */
package com.lannoto.net.http.entity;

/**
 * 登录
 */
public class LoginReqBean extends HttpReqData {

    private String username;//手机号
    private String password;//密码（MD5大写）

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
