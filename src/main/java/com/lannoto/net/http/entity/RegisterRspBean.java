/*
 * Registration reply; ret.status tells success, an already registered number and other failures
 * apart.
 */
package com.lannoto.net.http.entity;

/**
 * 注册
 */
public class RegisterRspBean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        private int status;//0成功，1手机号已注册，其他失败

        public int getStatus() {
            return status;
        }
    }
}
