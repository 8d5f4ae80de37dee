package com.lannoto.net.http.entity;

/**
 * 探针心跳
 */
public class HeartbeatRspBean extends HttpResult {

}
