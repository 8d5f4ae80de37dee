/*
 * Models the web-browsing resource list response as nested objects: ret holds a Datas, whose datas
 * list groups resources into Category entries. Each Category has a category name and its own list
 * of Resource items. A caller walks getRet().getDatas() and then each Category's getResources(),
 * checking each level for null, since no level is initialised here.
 */
package com.lannoto.net.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获取网页浏览资源列表
 */
public class WebBrowseResourceRspBean extends HttpResult{

	private Datas ret;

	public void setRet(Datas ret) {
		this.ret = ret;
	}

	public Datas getRet() {
		return ret;
	}


	public static class  Datas{
		private List<Category> datas;
		public void setDatas(List<Category> datas) {
			this.datas = datas;
		}

		public List<Category> getDatas() {
			return datas;
		}
	}


	public static class Category{

		private String category;
		private List<Resource> resources;

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public List<Resource> getResources() {
			return resources;

		}
		public void setResources(List<Resource> resources) {
			this.resources = resources;
		}

	}
	
	/**
	 * Only Resource implements Serializable, so a single item can be serialized on its own but
	 * Datas and Category cannot.
	 */
	public static  class Resource implements  Serializable {
		/**资源ID*/
		private long  s_id;
		/** 资源类型*/
		private  String S_category;
		/**
		 * 资源UI布局是否选中的标记  
		 */
		private boolean isChoose=false;
		
		/** 资源名称*/
		private String  s_name;
		/** 资源图标*/
		private String s_logo;
		
		/**资源访问的地址*/
		private String s_url;

		public  long getS_id() {
			return s_id;
		}

		public  void setS_id(long  mS_id) {
			s_id = mS_id;
		}

		public  void setS_category(String category) {
			S_category = category;
		}
		public String getS_category() {
			return S_category;
		}
		/**
		 * isChoose is UI selection state stored on the item itself; it starts false and changes
		 * only through setChoose.
		 */
		public boolean isChoose() {
			return isChoose;
		}
		public void setChoose(boolean isChoose) {
			this.isChoose = isChoose;
		}
		public String getS_name() {
			return s_name;
		}
		public void setS_name(String s_name) {
			this.s_name = s_name;
		}
		public String getS_logo() {
			return s_logo;
		}
		public void setS_logo(String s_logo) {
			this.s_logo = s_logo;
		}
		public String getS_url() {
			return s_url;
		}
		public void setS_url(String s_url) {
			this.s_url = s_url;
		}
	}
	
}
