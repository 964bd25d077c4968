/*
 * Plain holder of public string fields Code, Message and ResultCode, plus an array of empty Data
 * records.
 */
package com.jalsaria.www.bean;

public class BaseBean {
	public String Code;
	public String Message;
	public String ResultCode;
	public Data[] Data;
	public class Data {

	}
}
