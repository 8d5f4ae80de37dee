package com.lannoto.net.http.entity;

/**
 * 探针心跳
 */
public class HeartbeatReqBean extends HttpReqData {

}
