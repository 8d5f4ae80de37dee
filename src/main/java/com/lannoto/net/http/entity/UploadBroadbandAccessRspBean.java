package com.lannoto.net.http.entity;

/**
 * 上传宽带接入测试结果
 */
public class UploadBroadbandAccessRspBean extends HttpResult {

}
