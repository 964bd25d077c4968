/*
 * Holds a message, a result code and Data records with the same fourteen string fields as the
 * order records in OrdersByTraineeBean, listed in a different order.
 */
package com.jalsaria.www.bean;

public class RateOrderBean {
	public String Message;
	public String ResultCode;
	public  Data[] Data;

	public class Data {
		public String AgreedDate;
		public String Bond;
		public String Category;
		public String CoachCode;
		public String CoachID;
		public String CoachName;
		public String CompleteDate;
		public String Course;
		public String CreateDate;
		public String Duration;
		public String ID;
		public String Option;
		public String Status;
		public String CommentStatus;

	}
}
