/*
 * Login reply; ret.status tells success, a wrong password and other failures apart.
 */
package com.lannoto.net.http.entity;

/**
 * 登录
 */
public class LoginRspBean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        private int status;//0成功，1密码错误，其他失败

        public int getStatus() {
            return status;
        }
    }
}
