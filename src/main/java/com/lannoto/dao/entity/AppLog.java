/*
 * Serializable record of one test run as stored in APP_LOG: its id, the signCode shared with
 * result records, the test type code, the name and the task id. AppLogDao reads and writes it
 * through these getters and setters and the full constructor.
 */
package com.lannoto.dao.entity;

import java.io.Serializable;

//测试记录
public class AppLog implements Serializable {

    private Long id;
    private String signCode;//记录标识，与结果表的signCode相同
    private int type;//1宽带接入 2网页浏览 3网络视频 4文件下载 5Tcping
    private String name;//测试名称
    private String taskId;//任务id

    public AppLog() {
    }

    /**
     * The argument order matches the column order that AppLogDao.readEntity passes in.
     */
    public AppLog(Long id, String signCode, int type, String name, String taskId) {
        this.id = id;
        this.signCode = signCode;
        this.type = type;
        this.name = name;
        this.taskId = taskId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
