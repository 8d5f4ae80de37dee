package com.lannoto.net.http.entity;

/**
 * 获取网络信息
 */
public class IpInfoReqBean extends HttpReqData {

}
