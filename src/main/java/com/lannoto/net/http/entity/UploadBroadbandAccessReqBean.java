/*
 * Builds the upload body for broadband test results as a list of Data records. Each record carries
 * task and package IDs, the probe's IP and location, site details, DNS and ping timings, and
 * download and upload rates. The outer class only holds the list, and every record is filled field
 * by field through setters. No value is checked or derived here, so callers must compute averages,
 * maxima and loss before setting them.
 */
package com.lannoto.net.http.entity;

import java.util.List;

public class UploadBroadbandAccessReqBean extends HttpReqData {

    /**
     * Starts null, so callers must call setData before reading the list. The list is held by
     * reference, not copied.
     */
    private List<Data> datas;

    public List<Data> getData() {
        return datas;
    }

    public void setData(List<Data> datas) {
        this.datas = datas;
    }

    /**
     * Every numeric field is a primitive that starts at 0, so a measurement that was never set
     * cannot be told apart from a real 0.
     */
    public static class Data {
        /**
         * pack_id and task_id are Strings, whereas DownTestPackageReqBean and
         * CheckTestPackageRspBean use long package IDs.
         */
        private String pack_id;
        private String task_id;
        private String test_time;
        /**
         * s_id is a long, the same type as Resource.s_id in WebBrowseResourceRspBean, so IDs copy
         * over without conversion.
         */
        private long s_id;
        private String s_ip;
        private String c_ip;
        /**
         * c_operator is stored as a String here, while IpInfoRspBean keeps the operator as an int,
         * so copying it over needs a conversion.
         */
        private String c_operator;
        private String c_province;
        /**
         * Status code of the test; no values are defined in this class.
         */
        private int code;
        private long dns_time;
        private long ping_svg_time;
        private long ping_max_time;
        private long ping_min_time;
        private int ping_loss;
        /**
         * The svg_, max_ and sign_ rates are ints, while the ping and DNS times are longs, so
         * callers converting from other types must match these widths.
         */
        private int svg_down_rate;
        private int max_down_rate;
        private int svg_up_rate;
        private int max_up_rate;
        private int sign_down_rate;
        /**
         * c_city, c_county and the s_ strings start null, unlike the empty-string defaults in
         * IpInfoRspBean.Ret.
         */
        private String c_city;
        private String c_county;
        private String s_name;
        private String s_logo;
        private String s_url;


        public long getPing_max_time() {
            return ping_max_time;
        }

        public void setPing_max_time(long ping_max_time) {
            this.ping_max_time = ping_max_time;
        }

        public long getPing_min_time() {
            return ping_min_time;
        }

        public void setPing_min_time(long ping_min_time) {
            this.ping_min_time = ping_min_time;
        }

        public long getPing_svg_time() {
            return ping_svg_time;
        }

        public void setPing_svg_time(long ping_svg_time) {
            this.ping_svg_time = ping_svg_time;
        }

        public int getPing_loss() {
            return ping_loss;
        }

        public void setPing_loss(int ping_loss) {
            this.ping_loss = ping_loss;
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

        /**
         * getS_urll/setS_urll and getS_url/setS_url both use s_url, so a value set through one
         * pair reads back through the other.
         */
        public String getS_urll() {
            return s_url;
        }
        public void setS_urll(String s_url) {
            this.s_url = s_url;
        }


        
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
         * getC_provice/setC_provice share c_province with getC_province/setC_province, so either
         * name reaches the same value.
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

        public int getMax_down_rate() {
            return max_down_rate;
        }

        public void setMax_down_rate(int max_down_rate) {
            this.max_down_rate = max_down_rate;
        }

        public int getSvg_up_rate() {
            return svg_up_rate;
        }

        public void setSvg_up_rate(int svg_up_rate) {
            this.svg_up_rate = svg_up_rate;
        }

        public int getMax_up_rate() {
            return max_up_rate;
        }

        public void setMax_up_rate(int max_up_rate) {
            this.max_up_rate = max_up_rate;
        }

        public int getSign_down_rate() {
            return sign_down_rate;
        }

        public void setSign_down_rate(int sign_down_rate) {
            this.sign_down_rate = sign_down_rate;
        }
    }

}
