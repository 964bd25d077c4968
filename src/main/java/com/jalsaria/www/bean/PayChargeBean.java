/*
 * Holds a single lowercase id string and nothing else.
 */
package com.jalsaria.www.bean;

public class PayChargeBean {
	public String id;

}
