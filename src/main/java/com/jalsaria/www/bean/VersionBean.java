/*
 * Holds a result code and Data records with ver, Code, url, size and Description strings; there is
 * no Message field.
 */
package com.jalsaria.www.bean;

public class VersionBean {

	public  String ResultCode;

	public  Data[] Data;
	public class Data {
		public String ver;
		public String Code;
		public String url;
		public String size;
		public String Description;
	}
}
