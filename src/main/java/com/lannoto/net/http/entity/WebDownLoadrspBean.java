/*
 * Web download resource reply: ret.datas groups downloadable files by category, and each file has
 * an id, name, logo and file URL. All of these are read-only after deserialization.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 获取web下载测试资源
 */
public class WebDownLoadrspBean extends HttpResult {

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

    /**
     * Puts resources under one type label.
     */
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
     * 下载文件
     */
    public static class Resource {
        /**
         * The same id, name, logo and URL shape as the video resource, but with no client-side
         * state added.
         */
        private long s_id;//资源ID
        private String s_name;//资源名称
        private String s_logo;//资源图标
        private String s_url;//文件地址

        public long getS_id() {
            return s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_logo() {
            return s_logo;
        }

        public String getS_url() {
            return s_url;
        }
    }
}
