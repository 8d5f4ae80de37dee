/*
 * Reply to the test-package check: ret carries a status (0 means success) and tasks_data. Each
 * entry of tasks_data wraps one pack with its id, name, description, time window and task list.
 * Each task gives its type code and a resource (id, name, URL, IP, logo, category). checkNum is
 * the only field with a setter, so a local report count can be stored on a task after the reply
 * arrives.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 检查测试包版本并下载，返回下发的测试包及其任务
 */
public class CheckAndDownTestPackageRspBean extends HttpResult {

    private Ret ret;

    public Ret getRet() {
        return ret;
    }

    public static class Ret {
        /**
         * This status sits inside ret and is separate from the inherited ret_code.
         */
        private int status;//0成功
        private List<Data> tasks_data;

        public int getStatus() {
            return status;
        }

        public List<Data> getTasks_data() {
            return tasks_data;
        }
    }

    public static class Data {
        /**
         * An extra wrapper level: each list entry holds exactly one pack field.
         */
        private Pack pack;

        public Pack getPack() {
            return pack;
        }
    }

    /**
     * 测试包
     */
    public static class Pack {
        private String id;//测试包ID
        private String name;//名称
        private String des;//描述
        /**
         * Start and end times arrive as strings and are not parsed in this class.
         */
        private String start_time;//开始时间
        private String end_time;//结束时间
        private List<Task> tasks;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<Task> getTasks() {
            return tasks;
        }
    }

    /**
     * 测试任务，type：1宽带接入 2网页浏览 3网络视频 4文件下载 5Tcping
     */
    public static class Task {
        private String task_id;//任务ID
        /**
         * Uses the same 1–5 codes as AppLog.type.
         */
        private int type;//任务类型
        private long s_id;//资源ID
        private String s_name;//资源名称
        private String s_url;//资源地址
        private String s_ip;//资源IP
        private String s_logo;//资源图标
        private String s_category;//资源类型
        /**
         * The only field here with a setter; the count is filled in on the client side.
         */
        private int checkNum;//本地已有报告数

        public String getTask_id() {
            return task_id;
        }

        public int getType() {
            return type;
        }

        public long getS_id() {
            return s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public String getS_url() {
            return s_url;
        }

        public String getS_ip() {
            return s_ip;
        }

        public String getS_logo() {
            return s_logo;
        }

        public String getS_category() {
            return s_category;
        }

        public int getCheckNum() {
            return checkNum;
        }

        public void setCheckNum(int checkNum) {
            this.checkNum = checkNum;
        }
    }
}
