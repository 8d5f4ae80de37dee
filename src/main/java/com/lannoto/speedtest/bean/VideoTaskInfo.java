/*
 * Carries a network video test result on top of the TaskInfo fields: the svg and live rates, the
 * buffer ratio, the stall count, the play position and the category, each with a getter and
 * setter.
 */
package com.lannoto.speedtest.bean;

/**
 * 网络视频测试结果
 */
public class VideoTaskInfo extends TaskInfo {

    private long svg_down_rate;//平均速率
    /**
     * A long, so only whole units are stored and any fraction is dropped before the setter is
     * called.
     */
    private long buffer_ratio;//缓冲占比
    private long now_speed;//实时速率
    /**
     * An int of milliseconds, which caps the position at about 24.8 days of play.
     */
    private int time;//播放位置 ms
    private int pause_frequency;//卡顿次数
    private String category;//视频类型

    public long getSvg_down_rate() {
        return svg_down_rate;
    }

    public void setSvg_down_rate(long svg_down_rate) {
        this.svg_down_rate = svg_down_rate;
    }

    public long getBuffer_ratio() {
        return buffer_ratio;
    }

    public void setBuffer_ratio(long buffer_ratio) {
        this.buffer_ratio = buffer_ratio;
    }

    public long getNow_speed() {
        return now_speed;
    }

    public void setNow_speed(long now_speed) {
        this.now_speed = now_speed;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getPause_frequency() {
        return pause_frequency;
    }

    public void setPause_frequency(int pause_frequency) {
        this.pause_frequency = pause_frequency;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
