/*
 * Carries the old password, the new password and a token for a password-change request, each
 * stored exactly as given with no checks.
 */
package com.lannoto.net.http.entity;

/**
 * 修改密码
 */
public class ModpwdReqBean extends HttpReqData {

	
	
	private String old_psd;
	private String new_psd;
	private String token;
	public void setOld_psd(String old_psd) {
		this.old_psd = old_psd;
	}
	public String getOld_psd() {
		return old_psd;
	}
	public String getNew_psd() {
		return new_psd;
	}
	public void setNew_psd(String new_psd) {
		this.new_psd = new_psd;
        
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getToken() {
		return token;
	}
}
