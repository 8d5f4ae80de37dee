package com.lannoto.net.http.entity;

/**
 * 上传web下载测试结果
 */
public class UploadWebDownLoadRspBean extends HttpResult {

}
