/*
 * Holds one schedule entry as a plain mutable bean: a Long id, the Strings task_id, name and des,
 * three long times, and the ints test_spacing and status. Each field has a getter and setter that
 * pass the value through unchanged. An entry is built either with the nine-argument constructor,
 * which assigns in declaration order, or with the no-argument constructor and setters; nothing
 * here validates or derives values.
 */
package com.lannoto.dao.entity;

public class TaskSchedule  {
    private Long id;
    private String task_id; //任务id
    private String name;//任务名称
    private String des;//任务描述
    /**
     * The three times are long with no unit or ordering check, so an endTime of 100 with a
     * startTime of 200 is stored as given.
     */
    private long startTime;//任务开始时间
    private long endTime;//任务结束时间
    private long updateTime;//任务更新时间
    private int test_spacing;//测试间隔
    /**
     * A plain int with no defined set of values here; 0 is the default after the no-argument
     * constructor and is also accepted from callers.
     */
    private int status   ;//任务情况


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTest_spacing() {
        return test_spacing;
    }

    public void setTest_spacing(int test_spacing) {
        this.test_spacing = test_spacing;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TaskSchedule(Long id, String task_id, String name, String des, long startTime, long endTime,
                        long updateTime, int test_spacing, int status) {
        this.id = id;
        this.task_id = task_id;
        this.name = name;
        this.des = des;
        this.startTime = startTime;
        this.endTime = endTime;
        this.updateTime = updateTime;
        this.test_spacing = test_spacing;
        this.status = status;
    }

    public TaskSchedule() {
    }
}
