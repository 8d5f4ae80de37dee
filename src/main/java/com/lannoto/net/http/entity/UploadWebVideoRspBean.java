package com.lannoto.net.http.entity;

/**
 * 上传网络视频测试结果
 */
public class UploadWebVideoRspBean extends HttpResult {

}
