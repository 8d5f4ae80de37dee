package com.lannoto.speedtest.bean;

import java.io.Serializable;

/**
 * 测试任务的公共信息，各项测试结果的基类
 */
public class TaskInfo implements Serializable {

    public String s_url;//资源地址
    public String s_ip;//资源IP
    public String s_name;//资源名称
    public String s_logo;//资源LOGO
    public String s_category;//资源类型
    public long s_id;//资源id
    public String task_id;//任务id
    public String type;//WRIELESS WEBVIEW_LOAD MEDIA_LOAD FILE_DOWN PING
    public boolean isFinish;//是否完成
    public int msg_type;//2 测试任务 3 界面实时刷新
    public String startTestTime;//开始测试时间
    public String test_time;//测试时间

    private int code;//200 成功 -1 失败 -2 取消 -3 视频时长不足
    private long dns_time;//DNS解析时间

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
}
