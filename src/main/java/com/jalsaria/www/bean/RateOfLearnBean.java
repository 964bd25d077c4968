/*
 * Holds a message, a result code and Data records with Complete, Unfinished and Total string
 * values.
 */
package com.jalsaria.www.bean;

public class RateOfLearnBean {
	public String Message;
	public String ResultCode;
	public Data[] Data;

	public class Data {
		public String Complete;
		public String Unfinished;
		public String Total;

	}
}
