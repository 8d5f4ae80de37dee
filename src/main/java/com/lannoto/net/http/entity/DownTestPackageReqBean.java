/*
 * Carries test package IDs, as a list of Longs, for a download request.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 下载测试包
 */
public class DownTestPackageReqBean extends HttpReqData {

	private List<Long> p_ids;

	public List<Long> getP_ids() {
		return p_ids;
	}

	public void setP_ids(List<Long> p_ids) {
		this.p_ids = p_ids;
	}

}
