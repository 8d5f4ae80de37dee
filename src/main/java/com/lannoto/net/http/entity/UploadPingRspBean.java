package com.lannoto.net.http.entity;

/**
 * 上传ping测试结果
 */
public class UploadPingRspBean extends HttpResult {

}
