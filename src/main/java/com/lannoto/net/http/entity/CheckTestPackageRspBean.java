/*
 * Models a response holding one Ret object. Ret carries both a list of per-package Data entries
 * and top-level package IDs with status codes. Nothing here links the two shapes, so callers read
 * whichever fields the response filled.
 */
package com.lannoto.net.http.entity;

import java.util.List;

/**
 * 检查测试包下载情况
 */
public class CheckTestPackageRspBean extends HttpResult {

	private Ret ret;

	public Ret getRet() {
		return ret;
	}

	public void setRet(Ret ret) {
		this.ret = ret;
	}


	/**
	 * Each Data pairs one package ID with its own download status.
	 */
	public static class Data{
		/**
		 * 测试包id
		 */
		private long	c_id;
		/**
		 * 下载状态
		 */
		private int c_status;

		public long getC_id() {
			return c_id;
		}

		public void setC_id(long c_id) {
			this.c_id = c_id;
		}

		public int getC_status() {
			return c_status;
		}

		public void setC_status(int c_status) {
			this.c_status = c_status;
		}
	}

	/**
	 * Ret keeps c_status and status as separate ints, and an unset int reads as 0.
	 */
	public static class Ret{
		private List<Data> datas;
		private int c_status;
		/** 测试包ID */
		private List<Long> p_ids;
		/** 测试包下载状态 */
		private int status;

		public List<Data> getDatas() {
			return datas;
		}

		public void setDatas(List<Data> datas) {
			this.datas = datas;
		}

		public int getC_status() {
			return c_status;
		}

		public void setC_status(int c_status) {
			this.c_status = c_status;
		}

		public List<Long> getP_ids() {
			return p_ids;
		}

		public void setP_ids(List<Long> p_ids) {
			this.p_ids = p_ids;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

	}

}
