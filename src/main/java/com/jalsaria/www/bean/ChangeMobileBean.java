/*
 * Holds a result code, a message and Data records that each carry one Mobile string.
 */
package com.jalsaria.www.bean;

public class ChangeMobileBean {
	public String ResultCode;

	public String Message;

	public Data[] Data;

	public class Data {
		public String Mobile;

	}
}
