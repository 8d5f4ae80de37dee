package com.lannoto.net.http.entity;

/**
 * 请求公共参数，由ApiClient.fillCommonParams填充
 */
public class HttpReqData {

    public int c_network;//网络类型
    public String c_imei;//设备号
    public String c_brand;//品牌
    public String c_model;//型号
    public String c_os;//系统版本
    public String c_version;//应用版本
    public String nonce;//随机串
    public String timestamp;//时间戳
    public String c_phone;//手机号
    public int c_type;//客户端类型
    public String sign;//签名

    public void setSign(String sign) {
        this.sign = sign;
    }
}
