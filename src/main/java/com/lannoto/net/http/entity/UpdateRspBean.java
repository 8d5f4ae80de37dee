/*
 * Update check reply: ret.status selects a forced update, an optional update or no update, with
 * release notes in msg and the package URL in down_url.
 */
package com.lannoto.net.http.entity;

/**
 * 版本更新
 */
public class UpdateRspBean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        private int status;//0强制更新，1可选更新，2已是最新
        private String msg;//更新说明
        private String down_url;//安装包地址

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getDown_url() {
            return down_url;
        }
    }
}
