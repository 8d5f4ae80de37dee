/*
 * Carries both the live state and the results of a broadband access test, whose phases now_state
 * numbers as DNS, TCP ping, download and upload. The same object serves live refreshes through
 * now_state, sec and now_speed, and the final download, upload and ping figures. The phase fields
 * therefore have to be read together with the result fields. The four operator and location
 * strings have setters but no getters in this class, so they are only written through it; every
 * other field has both.
 */
package com.lannoto.speedtest.bean;

/**
 * 宽带接入测试结果
 */
public class SpeedInfo extends TaskInfo {

    /**
     * Only -1 marks failure; 0 is the int default before any phase has been set.
     */
    private int now_state;//1 dns 2 tcping 3 下载 4 上传 5/6 倒计时 -1 失败
    private int sec;//当前秒数
    private long now_speed;//实时速率
    /**
     * now_speed holds the live rate for both directions, and this flag is the only field here that
     * marks it as an upload rate.
     */
    private boolean isUpload;
    private boolean isDownloadFinish;
    /**
     * 0 is also the int default, so a new object reads as not started until a state is set.
     */
    private int downState;//下载状态 0 未开始 -1 失败 -2 取消
    private int upState;//上传状态
    private long svg_down_rate;
    private long max_down_rate;
    private long svg_up_rate;
    private long max_up_rate;
    /**
     * An int, like error_rate in NetSocketResult, so the loss is stored in whole units.
     */
    private int ping_loss;
    private long ping_max_time;
    private long ping_min_time;
    private long ping_svg_time;
    /**
     * A double, so a fractional jitter survives, unlike the long ping times.
     */
    private double ping_jitter_rate;
    private String s_operator;
    private String s_province;
    private String s_city;
    private String s_county;

    public int getNow_state() {
        return now_state;
    }

    public void setNow_state(int now_state) {
        this.now_state = now_state;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public long getNow_speed() {
        return now_speed;
    }

    public void setNow_speed(long now_speed) {
        this.now_speed = now_speed;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean getIsDownloadFinish() {
        return isDownloadFinish;
    }

    public void setIsDownloadFinish(boolean isDownloadFinish) {
        this.isDownloadFinish = isDownloadFinish;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getUpState() {
        return upState;
    }

    public void setUpState(int upState) {
        this.upState = upState;
    }

    public long getSvg_down_rate() {
        return svg_down_rate;
    }

    public void setSvg_down_rate(long svg_down_rate) {
        this.svg_down_rate = svg_down_rate;
    }

    public long getMax_down_rate() {
        return max_down_rate;
    }

    public void setMax_down_rate(long max_down_rate) {
        this.max_down_rate = max_down_rate;
    }

    public long getSvg_up_rate() {
        return svg_up_rate;
    }

    public void setSvg_up_rate(long svg_up_rate) {
        this.svg_up_rate = svg_up_rate;
    }

    public long getMax_up_rate() {
        return max_up_rate;
    }

    public void setMax_up_rate(long max_up_rate) {
        this.max_up_rate = max_up_rate;
    }

    public int getPing_loss() {
        return ping_loss;
    }

    public void setPing_loss(int ping_loss) {
        this.ping_loss = ping_loss;
    }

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

    public double getPing_jitter_rate() {
        return ping_jitter_rate;
    }

    public void setPing_jitter_rate(double ping_jitter_rate) {
        this.ping_jitter_rate = ping_jitter_rate;
    }

    public void setS_operator(String s_operator) {
        this.s_operator = s_operator;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public void setS_county(String s_county) {
        this.s_county = s_county;
    }
}
