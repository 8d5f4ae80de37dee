/*
 * Holds the outcome of a file download test as plain fields, each with its own getter and setter.
 * It adds the download rates, sizes and timings to the task fields and the result code it inherits
 * from TaskInfo. It computes nothing itself, so every value must be set by whatever fills it.
 */
package com.lannoto.speedtest.bean;

/**
 * 文件下载测试结果
 */
public class DownloadInfo extends TaskInfo {

    /**
     * Kept apart from nowSpeed: this is the highest rate seen, while nowSpeed holds only the
     * latest one.
     */
    private long max_down_rate;//峰值速率
    private long useful_down_rate;//平均速率
    private long downloadSize;//已下载
    private long nowSpeed;//实时速率
    private long downTime;//下载耗时
    private long connectTime;//连接耗时
    private long fileSize;//文件大小

    public long getMax_down_rate() {
        return max_down_rate;
    }

    public void setMax_down_rate(long max_down_rate) {
        this.max_down_rate = max_down_rate;
    }

    public long getUseful_down_rate() {
        return useful_down_rate;
    }

    public void setUseful_down_rate(long useful_down_rate) {
        this.useful_down_rate = useful_down_rate;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getNowSpeed() {
        return nowSpeed;
    }

    public void setNowSpeed(long nowSpeed) {
        this.nowSpeed = nowSpeed;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
