/*
 * Paged news request; page counts from 1 and size sets the number of items per page.
 */
package com.lannoto.net.http.entity;

/**
 * 获取最新资讯信息
 */
public class NewsInfoReqBean extends HttpReqData {

    private int page;//页码，从1开始
    private int size;//每页条数

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
