/*
 * Holds one result row as a plain mutable bean with the same site, terminal, task, test_time, code
 * and signCode fields as the download record. It adds a long dns_time and the three ints
 * screen_rsp_time, page_rsp_time and page_down_rate. Each getter and setter returns or stores its
 * field unchanged, with no checks and no computed values. The full constructor assigns all
 * twenty-one fields in declaration order, and the no-argument constructor leaves defaults for
 * setters to replace. Unlike the other result classes, it does not implement Serializable, so
 * writing it with ObjectOutputStream throws NotSerializableException.
 */
package com.lannoto.dao.entity;

//网页打开记录
public class SitePageRecord {


    /**
     * Boxed, so it is null after the no-argument constructor, while the primitive fields default
     * to 0.
     */
    private Long id;
    private String s_category ;//网站类型

    private String s_name ;//网站名称
    private String s_logo ;//网站标识
    private String s_url ;//网站url
    private String s_ip ;//网站ip
    /**
     * A long here while pack_id and task_id are Strings; a caller comparing across them must
     * convert explicitly.
     */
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
     * A long, while the three values below are int; arithmetic mixing them is done in long.
     */
    private long dns_time;//dns解析时长
    /**
     * Nothing relates this value to page_rsp_time below, and no ordering between them is enforced.
     */
    private int screen_rsp_time;//首屏刷新时间
    private int page_rsp_time;//页面刷新时间
    /**
     * An int, so a value above 2147483647 must be narrowed by the caller before it reaches the
     * setter.
     */
    private int page_down_rate;//页面下载速率


    /**
     * A plain String carried with the record; no code here computes or checks it, so it holds
     * exactly what the caller set.
     */
    private String signCode;

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getPage_down_rate() {
        return page_down_rate;
    }

    public void setPage_down_rate(int page_down_rate) {
        this.page_down_rate = page_down_rate;
    }

    public int getPage_rsp_time() {
        return page_rsp_time;
    }

    public void setPage_rsp_time(int page_rsp_time) {
        this.page_rsp_time = page_rsp_time;
    }

    public int getScreen_rsp_time() {
        return screen_rsp_time;
    }

    public void setScreen_rsp_time(int screen_rsp_time) {
        this.screen_rsp_time = screen_rsp_time;
    }

    public long getDns_time() {
        return dns_time;
    }

    public void setDns_time(long dns_time) {
        this.dns_time = dns_time;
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
     * Argument order matches field order. The three trailing ints are adjacent, so passing
     * page_rsp_time=1200 where screen_rsp_time belongs compiles and silently swaps the two.
     */
    public SitePageRecord(Long id, String s_category, String s_name, String s_logo, String s_url,
                          String s_ip, long s_id, String pack_id, String task_id, String c_ip, String c_operators,
                          String c_provice, String c_city, String c_county, String test_time, int code,
                          long dns_time, int screen_rsp_time, int page_rsp_time, int page_down_rate, String signCode) {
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
        this.dns_time = dns_time;
        this.screen_rsp_time = screen_rsp_time;
        this.page_rsp_time = page_rsp_time;
        this.page_down_rate = page_down_rate;
        this.signCode = signCode;
    }

    /**
     * Yields null for id, every String and signCode, and 0 for every number.
     */
    public SitePageRecord() {
    }
}
