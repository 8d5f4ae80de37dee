/*
 * Ping resource reply: ret.datas groups ping targets by category, and each target has an id, name,
 * address and category. Resource is Serializable, and its address and category can be replaced
 * after loading.
 */
package com.lannoto.net.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取ping测试资源
 */
public class PingResourceRspBean extends HttpResult {

    private Datas ret;

    public Datas getRet() {
        return ret;
    }

    public static class Datas {
        private List<Category> datas;

        public List<Category> getDatas() {
            return datas;
        }
    }

    public static class Category {
        private String category;//资源类型
        private List<Resource> resources;

        public String getCategory() {
            return category;
        }

        public List<Resource> getResources() {
            return resources;
        }
    }

    /**
     * ping目标，s_url为 host 或 host:port
     */
    public static class Resource implements Serializable {
        private long s_id;//资源ID
        private String s_name;//资源名称
        /**
         * May include a port; HostProbe.extractHost strips it, so "host:80" gives "host".
         */
        private String s_url;//资源地址
        private String s_category;//资源类型

        public long getS_id() {
            return s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_url() {
            return s_url;
        }

        /**
         * Lets the address be replaced after the reply is deserialized.
         */
        public void setS_url(String s_url) {
            this.s_url = s_url;
        }

        public String getS_category() {
            return s_category;
        }

        public void setS_category(String s_category) {
            this.s_category = s_category;
        }
    }
}
