/*
 * Response body for broadband access test resources: besides the inherited ret_code and ret_msg,
 * ret.datas lists provinces, and each province carries its speed-test servers with id, name, URL,
 * IP, operator and location. There are no setters, so the values are only filled reflectively and
 * read through getters.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 获取宽带接入测试资源（测速服务器列表，按省分组）
 */
public class BroadbandAccessRspBean extends HttpResult {

    /**
     * The object under ret wraps the province list in one more level, datas.
     */
    private Datas ret;

    public Datas getRet() {
        return ret;
    }

    public static class Datas {
        private List<Provice> datas;

        public List<Provice> getDatas() {
            return datas;
        }
    }

    /**
     * 一个省份下的测速服务器
     */
    public static class Provice {
        private String province;//省份
        private List<Resource> resources;

        public String getProvince() {
            return province;
        }

        public List<Resource> getResources() {
            return resources;
        }
    }

    /**
     * 测速服务器，s_url形如 http://host:port
     */
    public static class Resource {
        private long s_id;//服务器id
        private String s_name;//服务器名称
        private String s_url;//服务器地址
        /**
         * The IP is given separately from s_url, whose host part may be a name rather than an
         * address.
         */
        private String s_ip;//服务器IP
        private String s_operator;//所属运营商
        private String s_province;//所在省份
        private String s_city;//所在城市
        private String s_county;//所在区县

        public long getS_id() {
            return s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_url() {
            return s_url;
        }

        public String getS_ip() {
            return s_ip;
        }

        public String getS_operator() {
            return s_operator;
        }

        public String getS_province() {
            return s_province;
        }

        public String getS_city() {
            return s_city;
        }

        public String getS_county() {
            return s_county;
        }
    }
}
