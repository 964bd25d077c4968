/*
 * Holds a message, a result code and Data records carrying ID, Mobile, Name and SID strings.
 */
package com.jalsaria.www.bean;

public class LoginBean {
	public String Message;

	public String ResultCode;

	public Data[] Data;

	public class Data {
		public String ID;
		public String Mobile;
		public String Name;
		public String SID;
	}
}
