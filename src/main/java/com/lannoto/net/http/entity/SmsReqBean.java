/*
 * Holds one phone number, stored in phone through the mobilenum accessors.
 */
package com.lannoto.net.http.entity;

/**
 * 获取短信验证码
 */
public class SmsReqBean extends HttpReqData {


private String phone;
public void setMobilenum(String mobilenum) {
	this.phone = mobilenum;
}
public String getMobilenum() {
	return phone;
}



}
