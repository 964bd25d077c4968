/*
 * Holds a message, a result code and an array of Data records. Each record is a flat set of string
 * fields for one order: status, coach, dates, course, option, category and comment status.
 */
package com.jalsaria.www.bean;

/**
 * 获取个人订单 Bean
 */
public class OrdersByTraineeBean {
	public String Message;
	public String ResultCode;
	public Data[] Data;

	public class Data {
		public String Bond;
		public String CompleteDate;
		public String CoachID;
		public String CoachCode;
		public String CoachName;
		public String CreateDate;
		public String Duration;
		public String ID;
		public String Status;
		public String AgreedDate;
		public String Course;
		public String Option;
		public String Category;
		public String CommentStatus;
	}

}
