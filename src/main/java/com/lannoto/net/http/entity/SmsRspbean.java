/*
 * SMS code reply; ret holds the status and the token that ForgetpwdReqBean sends back along with
 * the code.
 */
package com.lannoto.net.http.entity;

/**
 * 获取短信验证码
 */
public class SmsRspbean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        private int status;//0成功
        private String token;//忘记密码时回传

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }
    }
}
