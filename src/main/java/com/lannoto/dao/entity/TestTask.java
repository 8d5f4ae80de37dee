/*
 * Holds one task definition as a plain mutable bean: the Strings task_id, name and des, an int
 * test_spacing, and start and end times kept as Strings. It also has four c_* Strings, a
 * testTarget String and an int c_status. Getters and setters pass values through unchanged. The
 * twelve-argument constructor assigns fields in declaration order, and the no-argument constructor
 * leaves defaults for setters.
 */
package com.lannoto.dao.entity;

public class TestTask  {

    /**
     * There is no id field, unlike TaskSchedule; this String is the only identifier the class
     * holds.
     */
    private String task_id;//测试任务id
    private String name; //测试任务名称
    private String des;//测试任务描述
    private int test_spacing; //测试任务间隔
    /**
     * Times here are Strings, whereas TaskSchedule keeps startTime and endTime as long; moving a
     * value between the two needs explicit conversion, which neither class provides.
     */
    private String test_start_time;//测试任务开始时间
    private String test_end_time;//测试任务结束时间
    /**
     * Named c_operator and c_province, while the record classes use c_operators and c_provice, so
     * copying by name between them does not match these two.
     */
    private String c_operator; //运营商
    private String c_province;//省份
    private String c_city;//城市
    private String c_county;//区
    private String testTarget;//测试目标

    /**
     * An int that is 0 after the no-argument constructor; no values are defined or checked here.
     */
    private int c_status;

    public int getC_status() {
        return c_status;
    }

    public void setC_status(int c_status) {
        this.c_status = c_status;
    }

    public String getTestTarget() {
        return testTarget;
    }

    public void setTestTarget(String testTarget) {
        this.testTarget = testTarget;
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

    public String getC_province() {
        return c_province;
    }

    public void setC_province(String c_province) {
        this.c_province = c_province;
    }

    public String getC_operator() {
        return c_operator;
    }

    public void setC_operator(String c_operator) {
        this.c_operator = c_operator;
    }

    public String getTest_end_time() {
        return test_end_time;
    }

    public void setTest_end_time(String test_end_time) {
        this.test_end_time = test_end_time;
    }

    public String getTest_start_time() {
        return test_start_time;
    }

    public void setTest_start_time(String test_start_time) {
        this.test_start_time = test_start_time;
    }

    public int getTest_spacing() {
        return test_spacing;
    }

    public void setTest_spacing(int test_spacing) {
        this.test_spacing = test_spacing;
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

    /**
     * testTarget comes before c_status, matching field order. Among ten String parameters, a
     * swapped pair such as c_city and c_county compiles and is stored reversed.
     */
    public TestTask(String task_id, String name, String des, int test_spacing,
                    String test_start_time, String test_end_time, String c_operator,
                    String c_province, String c_city, String c_county, String testTarget, int c_status) {
        this.task_id = task_id;
        this.name = name;
        this.des = des;
        this.test_spacing = test_spacing;
        this.test_start_time = test_start_time;
        this.test_end_time = test_end_time;
        this.c_operator = c_operator;
        this.c_province = c_province;
        this.c_city = c_city;
        this.c_county = c_county;
        this.testTarget = testTarget;
        this.c_status = c_status;
    }

    public TestTask() {
    }
}
