/*
 * Holds one combined result row as a plain mutable bean. Besides the shared site, terminal, task,
 * test_time, code and signCode fields, it has a long dns_time and five int rates: svg_down_rate,
 * max_down_rate, svg_up_rate, max_up_rate and sign_down_rate. It also has three long ping_*
 * timings and an int ping_loss. Each getter and setter passes its field through unchanged, and no
 * value is computed from another. The twenty-seven-argument constructor assigns in declaration
 * order, and the no-argument constructor leaves defaults for setters. It is Serializable with no
 * declared serialVersionUID, so the runtime derives one from the class structure.
 */
package com.lannoto.dao.entity;

import java.io.Serializable;

//网站测速记录
public class SiteSpeedRecord implements Serializable {
    /**
     * A boxed Long, so it is null before setId, while every primitive field starts at 0.
     */
    private Long id;
    private String s_category; //网站类型
    private String s_name;  //网站名称
    private String s_logo;  //网站标识
    /**
     * Named s_urll, with accessors getS_urll and setS_urll, where the other record classes use
     * s_url; code that copies between them by field or accessor name must map this one explicitly.
     */
    private String s_urll;//网站全路径
    private String s_ip;//网站ip
    /**
     * A long while pack_id and task_id are Strings; no relation among them is enforced.
     */
    private long s_id;//网站规则id

    private String pack_id;//规则id
    private String task_id;//任务id
    private String c_ip; //终端ip地址
    private String c_operators;//终端运营商
    private String c_provice;//终端省份
    private String c_city;//终端城市
    private String c_county;//终端区县
    /**
     * A free-form String; no parsing or format check happens here.
     */
    private String test_time;
    //测试 结果
    private int code;//响应code

    /**
     * A long, while all rate fields below are int; a sum like dns_time + svg_down_rate is computed
     * in long.
     */
    private long dns_time;//查询耗时

    /**
     * Stored as given rather than averaged here, so svg_down_rate may exceed max_down_rate without
     * error.
     */
    private int svg_down_rate;//平均下载速度
    private int max_down_rate;//最大下载速度

    /**
     * The upload rates are separate int fields; nothing ties svg_up_rate to max_up_rate or to the
     * download pair.
     */
    private int svg_up_rate;//平均上传速度
    private int max_up_rate;//最大上传速度

    /**
     * An independent int, written only by the constructor and setSign_down_rate; nothing derives
     * it from the other rates.
     */
    private int sign_down_rate;

    /**
     * The three ping timings are long and stored unchecked, so ping_min_time 30 with ping_max_time
     * 10 is accepted.
     */
    private long ping_max_time;//ping方式最大响应时长
    private long ping_min_time;//ping方式最小响应时长
    private long ping_svg_time;//ping方式平均响应时长
    /**
     * Any int is accepted, negative included, and a field never set reads 0.
     */
    private int ping_loss;//ping方式丢包率


    private String signCode;

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getPing_loss() {
        return ping_loss;
    }

    public void setPing_loss(int ping_loss) {
        this.ping_loss = ping_loss;
    }

    public long getPing_svg_time() {
        return ping_svg_time;
    }

    public void setPing_svg_time(long ping_svg_time) {
        this.ping_svg_time = ping_svg_time;
    }

    public long getPing_min_time() {
        return ping_min_time;
    }

    public void setPing_min_time(long ping_min_time) {
        this.ping_min_time = ping_min_time;
    }

    public long getPing_max_time() {
        return ping_max_time;
    }

    public void setPing_max_time(long ping_max_time) {
        this.ping_max_time = ping_max_time;
    }

    public int getSign_down_rate() {
        return sign_down_rate;
    }

    public void setSign_down_rate(int sign_down_rate) {
        this.sign_down_rate = sign_down_rate;
    }

    public int getMax_up_rate() {
        return max_up_rate;
    }

    public void setMax_up_rate(int max_up_rate) {
        this.max_up_rate = max_up_rate;
    }

    public int getSvg_up_rate() {
        return svg_up_rate;
    }

    public void setSvg_up_rate(int svg_up_rate) {
        this.svg_up_rate = svg_up_rate;
    }

    public int getMax_down_rate() {
        return max_down_rate;
    }

    public void setMax_down_rate(int max_down_rate) {
        this.max_down_rate = max_down_rate;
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

    public String getS_urll() {
        return s_urll;
    }

    public void setS_urll(String s_urll) {
        this.s_urll = s_urll;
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
     * Takes twenty-seven parameters in field order. The five int rates and three long timings form
     * long runs of the same type, so swapping svg_up_rate and max_up_rate, for example, compiles
     * and stores them reversed.
     */
    public SiteSpeedRecord(Long id, String s_category, String s_name, String s_logo, String s_urll,
                           String s_ip, long s_id, String pack_id, String task_id, String c_ip,
                           String c_operators, String c_provice, String c_city, String c_county,
                           String test_time, int code, long dns_time, int svg_down_rate,
                           int max_down_rate, int svg_up_rate, int max_up_rate, int sign_down_rate,
                           long ping_max_time, long ping_min_time, long ping_svg_time,
                           int ping_loss, String signCode) {
        this.id = id;
        this.s_category = s_category;
        this.s_name = s_name;
        this.s_logo = s_logo;
        this.s_urll = s_urll;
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
        this.max_down_rate = max_down_rate;
        this.svg_up_rate = svg_up_rate;
        this.max_up_rate = max_up_rate;
        this.sign_down_rate = sign_down_rate;
        this.ping_max_time = ping_max_time;
        this.ping_min_time = ping_min_time;
        this.ping_svg_time = ping_svg_time;
        this.ping_loss = ping_loss;
        this.signCode = signCode;
    }

    /**
     * Leaves id, every String and signCode null and every numeric field 0.
     */
    public SiteSpeedRecord() {
    }
}
