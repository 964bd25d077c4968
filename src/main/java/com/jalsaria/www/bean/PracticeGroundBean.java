/*
 * Holds a result code, a message and Data records with ID, name, address, latitude and longitude,
 * all kept as strings.
 */
package com.jalsaria.www.bean;

/**
 * 获取练车场 Bean
 */
public class PracticeGroundBean {
	public String ResultCode;
	public String Message;
	public Data[] Data;

	public class Data {
		public String ID;
		public String Name;
		public String Latitude;
		public String Longitude;
		public String Address;
	}

}
