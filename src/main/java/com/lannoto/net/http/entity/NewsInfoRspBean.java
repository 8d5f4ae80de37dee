/*
 * News list reply: ret.datas holds items with a title, a publish time, an image URL and a page
 * URL, read only through getters.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 获取最新资讯信息
 */
public class NewsInfoRspBean extends HttpResult {

    private Datas ret;

    public Datas getRet() {
        return ret;
    }

    public static class Datas {
        private List<Info> datas;

        public List<Info> getDatas() {
            return datas;
        }
    }

    /**
     * 一条资讯
     */
    public static class Info {
        private String title;//标题
        /**
         * A millisecond count kept as a string, so callers must parse it, for example with
         * Long.parseLong, before formatting it as a date.
         */
        private String public_time;//发布时间（毫秒字符串）
        private String logo;//图片地址
        private String url;//资讯页面地址

        public String getTitle() {
            return title;
        }

        public String getPublic_time() {
            return public_time;
        }

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }
}
