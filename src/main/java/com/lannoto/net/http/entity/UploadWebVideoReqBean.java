/*
 * Builds the upload body for web-video test results: datas holds one Info per tested site. Each
 * Info carries task and package IDs, site and probe details, a status code, DNS time, download
 * rate, pause count and buffer ratio. Field declarations are interleaved with accessors. Several
 * fields have two accessor pairs under different names, and both pairs read and write the same
 * field. Values are stored as given, with no checks.
 */
package com.lannoto.net.http.entity;

import java.util.List;

public class UploadWebVideoReqBean extends HttpReqData {

    /**
     * The list is package-private rather than private, so classes in com.lannoto.net.http.entity
     * can read or replace it without the accessors. It starts null and is held by reference.
     */
    List<Info> datas;

    public List<Info> getDatas() {
        return datas;
    }

    public void setDatas(List<Info> datas) {
        this.datas = datas;
    }


    /**
     * Every numeric field is a primitive starting at 0 and every String starts null, so an unset
     * measurement reads as 0.
     */
    public static class Info{
        private String test_time;
        private String pack_id;
        private String task_id;
        private String s_url;//网站地址
        private String s_ip;//网站IP地址
        private long s_id;//网站id

        public String getS_category() {
            return s_category;
        }

        public void setS_category(String s_category) {
            this.s_category = s_category;
        }

        /**
         * Declared after its accessors, which Java allows; its String type matches what
         * Resource.getS_category returns.
         */
        private String s_category;//网站类型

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



        private String s_name;//网站名称
        private String s_logo;//网站LOGO

        private String c_ip;//探头IP
        /**
         * c_operator is a String here, unlike the int operator code in IpInfoRspBean.Ret, so
         * copying it from that response needs a conversion.
         */
        private String c_operator;//探头所属运营商
        private String c_province;//探头省信息
        private String c_city;//探头地市信息
        private String c_county;//探头县区信息
        /**
         * Status code of the video test; no values are defined in this class.
         */
        private int code;//状态码
        private long dns_time;//DNS解析时间
        /**
         * svg_down_rate, pause_frequency and buffer_ratio are ints, while dns_time is a long.
         */
        private int svg_down_rate;//下载速率

        public int getPause_frequency() {
            return pause_frequency;
        }

        public void setPause_frequency(int pause_frequency) {
            this.pause_frequency = pause_frequency;
        }

        /**
         * pause_frequency is also reachable through getPause_frequen/setPause_frequen, which use
         * this same field.
         */
        private int pause_frequency;//暂停次数
        public int getBuffer_ratio() {
            return buffer_ratio;
        }

        public void setBuffer_ratio(int buffer_ratio) {
            this.buffer_ratio = buffer_ratio;
        }

        private int buffer_ratio;//缓冲率

        public String getS_ip() {
            return s_ip;
        }

        public void setS_ip(String s_ip) {
            this.s_ip = s_ip;
        }

        public String getS_url() {
            return s_url;
        }

        public void setS_url(String s_url) {
            this.s_url = s_url;
        }

        public long getS_id() {
            return s_id;
        }

        public void setS_id(long s_id) {
            this.s_id = s_id;
        }

        public String getC_operator() {
            return c_operator;
        }

        public void setC_operator(String c_operator) {
            this.c_operator = c_operator;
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

        /**
         * getC_operators/setC_operators share c_operator with getC_operator/setC_operator.
         */
        public String getC_operators() {
            return c_operator;
        }

        public void setC_operators(String c_operator) {
            this.c_operator = c_operator;
        }

        /**
         * getC_provice/setC_provice share c_province with getC_province/setC_province.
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

        public int getSvg_down_rate() {
            return svg_down_rate;
        }

        public void setSvg_down_rate(int svg_down_rate) {
            this.svg_down_rate = svg_down_rate;
        }
        /**
         * Second accessor pair for pause_frequency; a value set through either pair reads back
         * through both.
         */
        public int getPause_frequen() {
            return pause_frequency;
        }

        public void setPause_frequen(int pause_frequency) {
            this.pause_frequency = pause_frequency;
        }
    }

}
