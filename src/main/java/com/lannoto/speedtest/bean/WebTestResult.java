/*
 * Carries one page's browsing test result on top of the TaskInfo fields: the first-screen time,
 * the full load time and the page download rate, plus a flag that marks the last page.
 */
package com.lannoto.speedtest.bean;

/**
 * 网页浏览测试结果
 */
public class WebTestResult extends TaskInfo {

    private long screen_rsp_time;//首屏时间
    private long page_rsp_time;//页面加载时间
    private long page_down_rate;//页面下载速率
    private boolean end;//是否最后一个

    public long getScreen_rsp_time() {
        return screen_rsp_time;
    }

    public void setScreen_rsp_time(long screen_rsp_time) {
        this.screen_rsp_time = screen_rsp_time;
    }

    public long getPage_rsp_time() {
        return page_rsp_time;
    }

    public void setPage_rsp_time(long page_rsp_time) {
        this.page_rsp_time = page_rsp_time;
    }

    public long getPage_down_rate() {
        return page_down_rate;
    }

    public void setPage_down_rate(long page_down_rate) {
        this.page_down_rate = page_down_rate;
    }

    /**
     * end has a setter but no getter in this class.
     */
    public void setEnd(boolean end) {
        this.end = end;
    }
}
