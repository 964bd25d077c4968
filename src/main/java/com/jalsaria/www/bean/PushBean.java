/*
 * Holds an OrderID and a Status, both as plain strings.
 */
package com.jalsaria.www.bean;

public class PushBean {
	public String OrderID;
	public String Status;
	
}
