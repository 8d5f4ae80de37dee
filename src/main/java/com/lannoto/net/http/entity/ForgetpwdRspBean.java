/*
 * Password reset reply; ret nests a status (0 means success) and a message to show the user.
 */
package com.lannoto.net.http.entity;

/**
 * 忘记密码
 */
public class ForgetpwdRspBean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        private int status;//0成功，其他失败
        private String msg;//提示信息

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
