/*
 * Holds one result row as a plain mutable bean: the shared site, terminal, task, test_time, code
 * and signCode fields, plus four long timings (max_time, min_time, svg_time, mdev_time) and an int
 * loss. Getters and setters pass each field through unchanged. Nothing computes the timings from
 * samples or checks them against each other. A record is built either with the full
 * twenty-two-argument constructor, which assigns in declaration order, or with the no-argument
 * constructor plus setters. It implements Serializable without a declared serialVersionUID, so the
 * runtime derives one from the class shape.
 */
package com.lannoto.dao.entity;

import java.io.Serializable;

//网站ping响应记录
public class SitePingRecord implements Serializable {

    /**
     * Null until assigned, unlike the primitive fields, which start at 0.
     */
    private Long id;
    private String s_category ;//网站类型

    private String s_name ;//网站名称
    private String s_logo ;//网站标识
    private String s_url ;//网站url
    private String s_ip ;//网站ip
    private long s_id ;//网站规则id

    private String pack_id;//规则id
    private String task_id ;//任务id

    private String c_ip ;//终端ip地址
    private String  c_operators ;//终端运营商
    private String  c_provice ;//终端省份
    private String  c_city ;//终端城市
    private String  c_county ;//终端区县

    private String test_time;
    //测试 结果
    private int code;//响应code
    /**
     * None of the four timings is checked, so a record with min_time 50 and max_time 20 is stored
     * as given.
     */
    private long max_time;//ping方式最大响应时长
    private long min_time;//ping方式最小响应时长
    /**
     * Set directly by the caller rather than derived from max_time and min_time; with a max of 40
     * and a min of 10, it need not be 25.
     */
    private long svg_time;//ping方式平均响应时长
    /**
     * A long like the other timings, so any fractional part must be rounded away by the caller
     * before the setter.
     */
    private long mdev_time;//ping方式标准差

    /**
     * No range check applies, so any int, negative included, is stored; 0 is also the value of a
     * field never set.
     */
    private int loss;//丢包率

    /**
     * Carried as an opaque String; this class neither generates nor verifies it.
     */
    private String signCode;

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public long getMdev_time() {
        return mdev_time;
    }

    public void setMdev_time(long mdev_time) {
        this.mdev_time = mdev_time;
    }

    public long getSvg_time() {
        return svg_time;
    }

    public void setSvg_time(long svg_time) {
        this.svg_time = svg_time;
    }

    public long getMin_time() {
        return min_time;
    }

    public void setMin_time(long min_time) {
        this.min_time = min_time;
    }

    public long getMax_time() {
        return max_time;
    }

    public void setMax_time(long max_time) {
        this.max_time = max_time;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getC_county() {
        return c_county;
    }

    public void setC_county(String c_county) {
        this.c_county = c_county;
    }

    public String getC_city() {
        return c_city;
    }

    public void setC_city(String c_city) {
        this.c_city = c_city;
    }

    public String getC_provice() {
        return c_provice;
    }

    public void setC_provice(String c_provice) {
        this.c_provice = c_provice;
    }

    public String getC_operators() {
        return c_operators;
    }

    public void setC_operators(String c_operators) {
        this.c_operators = c_operators;
    }

    public String getC_ip() {
        return c_ip;
    }

    public void setC_ip(String c_ip) {
        this.c_ip = c_ip;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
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

    public String getS_logo() {
        return s_logo;
    }

    public void setS_logo(String s_logo) {
        this.s_logo = s_logo;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_category() {
        return s_category;
    }

    public void setS_category(String s_category) {
        this.s_category = s_category;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Takes twenty-two positional parameters in field order. The four long timings are adjacent,
     * so passing min_time where max_time belongs compiles and stores them reversed.
     */
    public SitePingRecord(Long id, String s_category, String s_name, String s_logo, String s_url,
                          String s_ip, long s_id, String pack_id, String task_id, String c_ip,
                          String c_operators, String c_provice, String c_city, String c_county,
                          String test_time, int code, long max_time, long min_time, long svg_time,
                          long mdev_time, int loss, String signCode) {
        this.id = id;
        this.s_category = s_category;
        this.s_name = s_name;
        this.s_logo = s_logo;
        this.s_url = s_url;
        this.s_ip = s_ip;
        this.s_id = s_id;
        this.pack_id = pack_id;
        this.task_id = task_id;
        this.c_ip = c_ip;
        this.c_operators = c_operators;
        this.c_provice = c_provice;
        this.c_city = c_city;
        this.c_county = c_county;
        this.test_time = test_time;
        this.code = code;
        this.max_time = max_time;
        this.min_time = min_time;
        this.svg_time = svg_time;
        this.mdev_time = mdev_time;
        this.loss = loss;
        this.signCode = signCode;
    }

    /**
     * Leaves id and all Strings null and all timings, code and loss at 0, so a caller must set
     * every field it relies on.
     */
    public SitePingRecord() {
    }
}
