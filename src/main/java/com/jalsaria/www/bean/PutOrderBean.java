/*
 * Holds a message, a result code and Data records, each with a Data string and an ID.
 */
package com.jalsaria.www.bean;

public class PutOrderBean {
	public  String Message;
	public  String ResultCode;
	public Data[] Data;
	public class Data {
		public String Data;
		public String ID;
	}

}
