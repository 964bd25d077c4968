/*
 * Holds a message, a result code and Data records that describe one order's coach, course, places,
 * plate and timing as strings. Each record nests an array of Clause records that hold cost and
 * time values, also kept as strings.
 */
package com.jalsaria.www.bean;

public class OrderDetailBean {
	public String Message;
	public String ResultCode;
	public Data[] Data;

	public class Data {
		public String AgreedDate;
		public String CoachID;
		public String CoachName;
		public String CoachMobile;
		public String CoachScore;
		public String CreateDate;
		public String Duration;
		public String ExaminationSpotName;
		public String ID;
		public String Option;
		public String Course;
		public String LicensePlate;
		public String PracticeGroundName;
		/**
		 * Clause is an inner class of Data, so creating one needs an enclosing Data instance.
		 */
		public Clause[] Clause;

		public class Clause {
			public String BasicCost;
			public String Bond;
			public String Elapsed;
			public String Minutes;
			public String TraineeID;
			public String UnitPrice;
			public String Unpaid;
		}

	}

}
