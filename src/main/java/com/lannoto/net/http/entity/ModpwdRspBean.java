/*
 * Password change reply; ret.status tells success, a wrong old password and other failures apart.
 */
package com.lannoto.net.http.entity;

/**
 * 修改密码
 */
public class ModpwdRspBean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        private int status;//0成功，1原密码错误，其他失败

        public int getStatus() {
            return status;
        }
    }
}
