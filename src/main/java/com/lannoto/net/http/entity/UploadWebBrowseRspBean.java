package com.lannoto.net.http.entity;

/**
 * 上传网页浏览测试结果
 */
public class UploadWebBrowseRspBean extends HttpResult {

}
