/*
 * Carries a TCP ping test result, on top of the shared TaskInfo fields: the minimum, maximum and
 * svg times, a loss percentage and the jitter, each as a plain field with a getter and setter.
 */
package com.lannoto.speedtest.bean;

/**
 * TCP ping 测试结果
 */
public class NetSocketResult extends TaskInfo {

    private long min_time;
    private long max_time;
    private long svg_time;
    private int error_rate;//丢包率 %
    /**
     * A double, unlike the long times, so a fractional jitter is kept.
     */
    private double jitter_rate;//抖动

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

    public long getSvg_time() {
        return svg_time;
    }

    public void setSvg_time(long svg_time) {
        this.svg_time = svg_time;
    }

    public int getError_rate() {
        return error_rate;
    }

    public void setError_rate(int error_rate) {
        this.error_rate = error_rate;
    }

    public double getJitter_rate() {
        return jitter_rate;
    }

    public void setJitter_rate(double jitter_rate) {
        this.jitter_rate = jitter_rate;
    }
}
