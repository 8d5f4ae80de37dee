package com.lannoto.net.http.entity;

/**
 * 宽带接入测试接口
 */
public class BroadbandAccessReqBean extends HttpReqData {

}
