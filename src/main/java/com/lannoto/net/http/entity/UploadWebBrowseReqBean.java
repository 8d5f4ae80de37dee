/*
 * Builds the upload body for web-browsing test results: datas holds one Info per tested site. Each
 * Info carries task and package IDs, the probe's IP and location, the site's name, logo, URL, IP,
 * category and ID, and page timing and rate figures. Info's site fields match Resource in
 * WebBrowseResourceRspBean by name and type, so a chosen resource's s_id, s_name, s_logo, s_url
 * and s_category can be copied across unchanged. Nothing is validated or computed here.
 */
package com.lannoto.net.http.entity;

import java.util.List;

public class UploadWebBrowseReqBean extends HttpReqData {

    /**
     * The list is set through setData but read through getDatas; this class has no getData and no
     * setDatas. The list is held by reference.
     */
    private List<Info> datas;

    public List<Info> getDatas() {
        return datas;
    }
    public void setData(List<Info> datas) {
        this.datas = datas;
    }

    /**
     * Primitive fields start at 0 and String fields start at null, so an unset timing reads as 0.
     */
    public static class Info{
        private String test_time;//测试时间
        /**
         * pack_id and task_id are Strings, unlike the long package IDs in DownTestPackageReqBean.
         */
        private String pack_id;//测试包ID
        private String task_id;//任务ID
        /**
         * c_operator is a String here, unlike the int c_operator in IpInfoRspBean.Ret, so copying
         * it from that response needs a conversion.
         */
        private String c_ip;//探头IP
        private String c_operator;//探头所属运营商
        private String c_province;//探头省信息
        private String c_city;//探头地市信息
        private String c_county;//探头县区信息
        /**
         * Status code of the test; its values are not defined in this class.
         */
        private int code;//状态码
        /**
         * page_rsp_time, screen_rsp_time and page_down_rate are ints while dns_time is a long, so
         * a value taken from a long source must be narrowed to fit the int fields.
         */
        private int page_rsp_time;//页面响应时间
        private long dns_time;//DNS解析时间
        private int screen_rsp_time;//首屏时间
        private int page_down_rate;//页面下载速率
        private String s_name;//网站名称
        private String s_logo;//网站LOGO
        private String s_url;//网站地址
        private String s_ip;//网站IP地址
        /**
         * s_category is a String, the same type that Resource.getS_category in
         * WebBrowseResourceRspBean returns.
         */
        private String s_category;//网站类型
        private long s_id;//网站id

        public String getS_category() {
            return s_category;
        }

        public void setS_category(String s_category) {
            this.s_category = s_category;
        }

        public String getTest_time() {
            return test_time;
        }

        public void setTest_time(String test_time) {
            this.test_time = test_time;
        }
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }


        public long getDns_time() {
            return dns_time;
        }

        public void setDns_time(long dns_time) {
            this.dns_time = dns_time;
        }

        public int getScreen_rsp_time() {
            return screen_rsp_time;
        }

        public void setScreen_rsp_time(int screen_rsp_time) {
            this.screen_rsp_time = screen_rsp_time;
        }

        public int getPage_rsp_time() {
            return page_rsp_time;
        }

        public void setPage_rsp_time(int page_rsp_time) {
            this.page_rsp_time = page_rsp_time;
        }

        public int getPage_down_rate() {
            return page_down_rate;
        }

        public void setPage_down_rate(int page_down_rate) {
            this.page_down_rate = page_down_rate;
        }
        public String getS_name() {
            return s_name;
        }
        public void setS_name(String s_name) {
            this.s_name = s_name;
        }
        public String getS_logo() {
            return s_logo;
        }
        public void setS_logo(String s_logo) {
            this.s_logo = s_logo;
        }

        public String getS_url() {
            return s_url;
        }
        public void setS_url(String s_url) {
            this.s_url = s_url;
        }
        public String getS_ip() {
            return s_ip;
        }
        public void setS_ip(String s_ip) {
            this.s_ip = s_ip;
        }
        public long getS_id() {
            return s_id;
        }
        public void setS_id(long s_id) {
            this.s_id = s_id;
        }

        public String getC_province() {
            return c_province;
        }

        public void setC_province(String c_province) {
            this.c_province = c_province;
        }

        public String getPack_id() {
            return pack_id;
        }

        public void setPack_id(String pack_id) {
            this.pack_id = pack_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getC_ip() {
            return c_ip;
        }

        public void setC_ip(String c_ip) {
            this.c_ip = c_ip;
        }

        public String getC_operator() {
            return c_operator;
        }

        public void setC_operator(String c_operator) {
            this.c_operator = c_operator;
        }

        /**
         * getC_provice/setC_provice read and write c_province, the same field as
         * getC_province/setC_province.
         */
        public String getC_provice() {
            return c_province;
        }

        public void setC_provice(String c_provice) {
            this.c_province = c_provice;
        }

        public String getC_city() {
            return c_city;
        }

        public void setC_city(String c_city) {
            this.c_city = c_city;
        }

        public String getC_county() {
            return c_county;
        }

        public void setC_county(String c_county) {
            this.c_county = c_county;
        }
    }

}
