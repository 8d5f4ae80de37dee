/*
 * Feedback reply whose status field sits directly in the response body.
 */
package com.lannoto.net.http.entity;

/**
 * 反馈信息，status在顶层
 */
public class FeedbackRspBean extends HttpResult {

    private int status;//0成功

    public int getStatus() {
        return status;
    }
}
