/*
 * Holds a message, a result code and Data records, each with two arrays. UserMessage entries carry
 * date, name, content and image; SysMessage entries carry only date and content.
 */
package com.jalsaria.www.bean;

/**
 * 获取个人消息 Bean
 */
public class UserMessageBean {
	public String Message;

	public String ResultCode;

	public Data[] Data;

	public class Data {
		public UserMessage[] UserMessage;

		public SysMessage[] SysMessage;

	}

	/**
	 * Declared beside Data rather than inside it, so an instance needs only an enclosing
	 * UserMessageBean.
	 */
	public class UserMessage {
		public String CreateDate;

		public String Name;

		public String Content;

		public String Image;
	}

	public class SysMessage {
		public String CreateDate;
		public String Content;

	}
}
