/*
 * Request for the test-package check: it sends the IDs of packages already held plus the probe's
 * province, city, county and operator code, together with the common parameters inherited from
 * HttpReqData.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 检查测试包版本并下载
 */
public class CheckTestPackageReqBean extends HttpReqData {

    private List<Long> p_ids;//已有测试包ID
    private String c_city;//探头地市信息
    private String c_county;//探头县区信息
    private int c_operator;//探头所属运营商
    private String c_province;//探头省信息

    public void setP_ids(List<Long> p_ids) {
        this.p_ids = p_ids;
    }

    public void setC_city(String c_city) {
        this.c_city = c_city;
    }

    public void setC_county(String c_county) {
        this.c_county = c_county;
    }

    public void setC_operator(int c_operator) {
        this.c_operator = c_operator;
    }

    public void setC_province(String c_province) {
        this.c_province = c_province;
    }
}
