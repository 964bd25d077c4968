/*
 * Holds fixed option lists: two sets of lesson labels, hour counts 1 to 10, clock hours 7 to 23,
 * and minutes in quarter-hour steps. Each getter returns the stored array itself, not a copy, so a
 * caller's edits change what later callers see. Each setter replaces the array reference.
 */
package com.jalsaria.www.constant;

public class WheelViewData {
	
	/**
	 * Labels are padded with two spaces on both sides, so any text comparison against them must
	 * include the padding.
	 */
	String[] lessonsTwo = { "  驾驶基础  ", "  倒车入库  ", "  侧方停车  ", "  曲线/直角  ", "  坡道起步  ",
			"  综合训练  " };
	String[] lessonsOne = { "  基本实操  ", "  上路驾驶  " };
	String[] hours = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	/**
	 * Every hour label ends with a space after 时, and every minute label below also ends with a
	 * space.
	 */
	String[] Hs= {"7时 ", "8时 ", "9时 ", "10时 ", "11时 ", "12时 ", "13时 ", "14时 ", "15时 ", "16时 ", "17时 ", "18时 ", "19时 ",
			"20时 ", "21时 ", "22时 ", "23时 "
	};
			
	/**
	 * Minutes step by 15, so only 0, 15, 30 and 45 are offered.
	 */
	String[] Ms = {"0 ","15 ","30 ","45 "};
			
	public String[] getLessonsTwo() {
		return lessonsTwo;
	}
	public void setLessonsTwo(String[] lessonsTwo) {
		this.lessonsTwo = lessonsTwo;
	}
	public String[] getLessonsOne() {
		return lessonsOne;
	}
	public void setLessonsOne(String[] lessonsOne) {
		this.lessonsOne = lessonsOne;
	}
	public String[] getHours() {
		return hours;
	}
	public void setHours(String[] hours) {
		this.hours = hours;
	}
	public String[] getHs() {
		return Hs;
	}
	public void setHs(String[] hs) {
		Hs = hs;
	}
	public String[] getMs() {
		return Ms;
	}
	public void setMs(String[] ms) {
		Ms = ms;
	}

}
