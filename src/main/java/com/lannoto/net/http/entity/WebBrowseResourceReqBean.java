package com.lannoto.net.http.entity;

/**
 * 获取网页浏览资源列表
 */
public class WebBrowseResourceReqBean extends HttpReqData {
}
