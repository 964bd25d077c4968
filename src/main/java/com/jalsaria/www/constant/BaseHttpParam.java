/*
 * Holds one static string: the HTTP endpoint address of the data interface.
 */
package com.jalsaria.www.constant;

/**
 * 接口参数常量
 */
public class BaseHttpParam {
	public static String HttpURL = "http://203.0.113.10:9999/DataMgt/DataInterface/AppDataHandler.ashx";
}
