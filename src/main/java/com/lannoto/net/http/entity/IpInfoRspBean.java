/*
 * Holds a response whose Ret gives the public IP, operator code and location of the test point.
 */
package com.lannoto.net.http.entity;

public class IpInfoRspBean extends HttpResult    {


	private Ret ret;

	public Ret getRet() {
		return ret;
	}

	public void setRet(Ret ret) {
		this.ret = ret;
	}


	/**
	 * Province, city and county start as empty strings, so their getters return "" rather than
	 * null until they are set. c_ip starts null and c_operator starts at 0.
	 */
	public static class Ret {
		/**
		 * 测试点公网IP c_ip
		 */
		private String c_ip;
		/**
		 * 公网IP归属运营商 c_operator
		 */
		private int c_operator;
		/**
		 * 测试公网ip所在省份 c_province
		 */
		private String c_province ="";
		/**
		 * 测试公网ip所在城市 c_city
		 */
		private String c_city="";
		/**
		 * 测试公网ip所在区县 c_county
		 */
		private String c_county="";
		public String getC_ip() {
			return c_ip;
		}

		public void setC_ip(String c_ip) {
			this.c_ip = c_ip;
		}

		public int getC_operator() {
			return c_operator;
		}

		public void setC_operator(int c_operator) {
			this.c_operator = c_operator;
		}

		/**
		 * getC_provice and setC_provice read and write c_province, despite the shorter name.
		 */
		public String getC_provice() {
			return c_province;
		}

		public void setC_provice(String c_provice) {
			this.c_province = c_provice;
		}

		public String getC_city() {
			return c_city;
		}

		public void setC_city(String c_city) {
			this.c_city = c_city;
		}

		public String getC_county() {
			return c_county;
		}

		public void setC_county(String c_county) {
			this.c_county = c_county;
		}
	}

}
