/*
 * Feedback request that adds the message text and a contact detail to the common request
 * parameters.
 */
package com.lannoto.net.http.entity;

/**
 * 反馈信息
 */
public class FeedbackReqBean extends HttpReqData {

    private String content;//反馈内容
    private String contact;//联系方式

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
