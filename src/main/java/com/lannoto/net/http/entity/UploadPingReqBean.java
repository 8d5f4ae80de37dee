/*
 * Ping upload request: a list of Info records. Each record joins where the probe is (IP, operator,
 * province, city, county), which package, task and target were tested, and the results: test time,
 * maximum, minimum and average response time, standard deviation and loss. The class has only
 * setters, so values leave it only through its fields.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 上传ping测试结果
 */
public class UploadPingReqBean extends HttpReqData {

    /**
     * Several results go in one request, while the common parameters are sent once for the whole
     * list.
     */
    private List<Info> datas;

    public void setDatas(List<Info> datas) {
        this.datas = datas;
    }

    /**
     * 一条ping测试记录
     */
    public static class Info {
        /**
         * The probe location fields mirror those in CheckTestPackageReqBean, except that the
         * operator here is a string rather than an int.
         */
        private String c_ip;//探头IP
        private String c_operator;//探头所属运营商
        private String c_province;//探头省信息
        private String c_city;//探头地市信息
        private String c_county;//探头县区信息
        private int code;//状态码
        private String pack_id;//测试包ID
        private String task_id;//任务ID
        private String s_ip;//目标IP
        private String s_logo;//目标LOGO
        private String s_name;//目标名称
        /**
         * A long, matching the resource ids in the ping resource reply.
         */
        private long s_id;//目标id
        private String s_url;//目标地址
        private String s_category;//目标类型
        /**
         * The test time is a string, so its format is set by the caller.
         */
        private String test_time;//测试时间
        private long max_time;//最大响应时长
        private long min_time;//最小响应时长
        private long svg_time;//平均响应时长
        private long mdev_time;//标准差
        /**
         * Loss is an int, so any fractional rate must be rounded or truncated by the caller before
         * setLoss.
         */
        private int loss;//丢包率

        public void setC_ip(String c_ip) {
            this.c_ip = c_ip;
        }

        public void setC_operator(String c_operator) {
            this.c_operator = c_operator;
        }

        /**
         * The setter is spelled setC_provice, but it writes the c_province field.
         */
        public void setC_provice(String c_provice) {
            this.c_province = c_provice;
        }

        public void setC_city(String c_city) {
            this.c_city = c_city;
        }

        public void setC_county(String c_county) {
            this.c_county = c_county;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setPack_id(String pack_id) {
            this.pack_id = pack_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setS_ip(String s_ip) {
            this.s_ip = s_ip;
        }

        public void setS_logo(String s_logo) {
            this.s_logo = s_logo;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public void setS_id(long s_id) {
            this.s_id = s_id;
        }

        public void setS_url(String s_url) {
            this.s_url = s_url;
        }

        public void setS_category(String s_category) {
            this.s_category = s_category;
        }

        public void setTest_time(String test_time) {
            this.test_time = test_time;
        }

        public void setMax_time(long max_time) {
            this.max_time = max_time;
        }

        public void setMin_time(long min_time) {
            this.min_time = min_time;
        }

        public void setSvg_time(long svg_time) {
            this.svg_time = svg_time;
        }

        public void setMdev_time(long mdev_time) {
            this.mdev_time = mdev_time;
        }

        public void setLoss(int loss) {
            this.loss = loss;
        }
    }
}
