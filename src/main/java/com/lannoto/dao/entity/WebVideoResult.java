/*
 * Holds one video test result as a serializable record. It carries site details (the s_ fields),
 * the client's network location (the c_ fields), task and package identifiers, and the measured
 * figures: response code, DNS time, average download rate, pause count and buffer ratio. Values go
 * in either all at once through the full constructor or one by one through the setters after the
 * empty constructor, and come out through the getters. WebVideoHelper stores these records, trims
 * the table by the DAO's testTime property, and looks them up by sign code or by task ID.
 */
package com.lannoto.dao.entity;

import java.io.Serializable;

public class WebVideoResult implements Serializable
{

    /**
     * Boxed Long, so it can be null, unlike the primitive numeric fields below, which start at 0
     * when left unset.
     */
    private Long id;
    private String s_category;//分类名称
    private String s_name;//站点名称
    private String s_logo;//LOGO地址
    private String s_url;//站点URL
    private String s_ip;//IP地址
    /**
     * Primitive long, so an unset site ID reads as 0 rather than null.
     */
    private long s_id;//站点ID
    private String pack_id;//数据包ID
    /**
     * WebVideoHelper.loadByGroup compares its key against the DAO's taskId property to return
     * every result of one task.
     */
    private String task_id;//任务ID
    private String c_ip;//本机IP地址
    private String c_operators;//运营商
    private String c_provice;//省份
    private String c_city;//市
    private String c_county;//区县
    /**
     * Stored as a String with no format check here; whatever text the caller sets is kept as is.
     */
    private String test_time;//测试时间
    /**
     * An int that defaults to 0 when never set, which cannot be told apart from a code that was
     * really set to 0.
     */
    private int code;//响应码
    private long dns_time;//dns解析时间
    private int svg_down_rate;//期间平均下载速率
    private int pause_frequen;//暂停次数
    private int buffer_ratio;//缓冲比
    /**
     * WebVideoHelper.loadByKey matches its key against the DAO's signCode property by plain
     * equality, so a lookup only finds records whose sign code was set to exactly that text.
     */
    private String signCode;//标识码

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getBuffer_ratio() {
        return buffer_ratio;
    }

    public void setBuffer_ratio(int buffer_ratio) {
        this.buffer_ratio = buffer_ratio;
    }

    public int getPause_frequen() {
        return pause_frequen;
    }

    public void setPause_frequen(int pause_frequen) {
        this.pause_frequen = pause_frequen;
    }

    public int getSvg_down_rate() {
        return svg_down_rate;
    }

    public void setSvg_down_rate(int svg_down_rate) {
        this.svg_down_rate = svg_down_rate;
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
     * Assigns all 21 arguments to the fields of the same name, in declaration order. Several
     * neighbouring parameters share a type; for example code, svg_down_rate, pause_frequen and
     * buffer_ratio are all int. Because of this, the compiler will not catch two of them passed in
     * swapped order.
     */
    public WebVideoResult(Long id, String s_category, String s_name, String s_logo,
                          String s_url, String s_ip, long s_id, String pack_id, String task_id,
                          String c_ip, String c_operators, String c_provice, String c_city,
                          String c_county, String test_time, int code, long dns_time, int svg_down_rate,
                          int pause_frequen, int buffer_ratio, String signCode) {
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
        this.svg_down_rate = svg_down_rate;
        this.pause_frequen = pause_frequen;
        this.buffer_ratio = buffer_ratio;
        this.signCode = signCode;
    }

    /**
     * Leaves every reference field null and every primitive at 0, for callers that fill the record
     * through the setters.
     */
    public WebVideoResult() {
    }
}
