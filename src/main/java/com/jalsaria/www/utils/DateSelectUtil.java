/*
 * Builds the choices for a service appointment picker: day labels for today and the next seven
 * days, hour and minute lists that begin a lead time after now, and a default date-time string.
 * getAppointmentTime stores both lists in static fields but returns one per call, so hours and
 * minutes take two calls, each reading the clock again. If the minute changes between them, the
 * two lists may come from different cases. For the same current minute, getDefaultDate picks the
 * first entry of each list, but it carries past midnight to the next day, while the hour list is
 * then empty.
 */
package com.jalsaria.www.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateSelectUtil {

	// -------------------------------------------------------------------
	// 上门服务时间选择
	// ------------------------------------------------------------------
	private static ArrayList<String> minuteOptions = null;
	/**
	 * Hour labels such as "11时". Each call replaces both fields with new lists.
	 */
	private static ArrayList<String> hourOptions = null;

	/**
	 * "H" returns hours, "M" returns minutes, and any other value returns null; a null options
	 * throws. The returned list is the same object held in the static field.
	 */
	public static ArrayList<String> getAppointmentTime(String options) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int minute = c.get(Calendar.MINUTE);

		int hour = c.get(Calendar.HOUR_OF_DAY);
		// The cases cover every minute from 0 to 59. At 10:20 the minutes are ["45分"] and the
		// hours run 11时 to 23时. At 23:20, hour becomes 24 and the loop adds nothing, so the hour
		// list is empty.
		if (minute > 0 && minute < 15) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("30分");
			minuteOptions.add("45分");

			hour = hour + 1;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute > 15 && minute < 30) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("45分");

			hour = hour + 1;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute > 30 && minute < 45) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("0分");
			minuteOptions.add("15分");
			minuteOptions.add("30分");
			minuteOptions.add("45分");

			// From 31 to 44 past the hour, the first slot moves two hours ahead and all four
			// quarters are offered; e.g. 10:35 gives hours 12 to 23 with 0, 15, 30 and 45.
			hour = hour + 2;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute > 45 && minute <= 59) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("15分");
			minuteOptions.add("30分");
			minuteOptions.add("45分");

			hour = hour + 2;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute == 0) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("15分");
			minuteOptions.add("30分");
			minuteOptions.add("45分");

			hour = hour + 1;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute == 15) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("30分");
			minuteOptions.add("45分");

			hour = hour + 1;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute == 30) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("45分");

			hour = hour + 1;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		} else if (minute == 45) {
			minuteOptions = new ArrayList<String>();
			minuteOptions.add("0分");
			minuteOptions.add("15分");
			minuteOptions.add("30分");
			minuteOptions.add("45分");

			hour = hour + 2;
			hourOptions = new ArrayList<String>();
			for (int i = hour; i < 24; i++) {
				hourOptions.add(i + "时");
			}
		}
		if (options.equals("H")) {
			return hourOptions;
		} else if (options.equals("M")) {
			return minuteOptions;
		}
		return null;
	}

	/**
	 * 获取当前时间 小时 分钟 秒 (用户选择预约时间 初始化 默认时间)
	 */
	public static String getDefaultDate() {
		// Picks a default slot from the current minute; at 10:20 the time part is "11时45分00秒". A
		// slot past midnight is given on the next day.
		String minute = null;
		int hour = 0;
		Calendar c = Calendar.getInstance(Locale.CHINA);
		int minute1 = c.get(Calendar.MINUTE);
		if (minute1 > 0 && minute1 < 15) {
			minute = "30" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 1;
		} else if (minute1 > 15 && minute1 < 30) {
			minute = "45" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 1;
		} else if (minute1 > 30 && minute1 < 45) {
			minute = "00" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 2;
		} else if (minute1 > 45 && minute1 <= 59) {
			minute = "15" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 2;
		} else if (minute1 == 0) {
			minute = "15" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 1;
		} else if (minute1 == 15) {
			minute = "30" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 1;
		} else if (minute1 == 30) {
			minute = "45" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 1;
		} else if (minute1 == 45) {
			minute = "0" + "分";
			hour = c.get(Calendar.HOUR_OF_DAY) + 2;
		}
		// The hour can reach at most 25 (23 + 2); 23:50 gives 25, so the result is tomorrow's date
		// with "1时15分00秒".
		if (hour > 23) {
			c.add(Calendar.DATE, 1);
			hour = hour - 24;
		}
		Date date = c.getTime();
		// Only the date comes from the calendar; the time part is built from hour and minute. The
		// padding differs: 10:35 gives "12时00分00秒", but 10:45 gives "12时0分00秒".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String currentDate = sdf.format(date);
		return currentDate + " " + hour + "时" + minute + "00秒";
	}

	/**
	 * 获取时间
	 */
	public static ArrayList<String> getDates() {
		// Returns eight unpadded labels, today first; adding 0 leaves the date unchanged.
		// Calendar.add rolls over month ends, e.g. 1月31日 is followed by 2月1日.
		ArrayList<String> date = new ArrayList<String>();
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(new Date());

		String strDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		c.add(Calendar.DAY_OF_MONTH, 0);
		Date date1 = c.getTime();
		strDate = sdf.format(date1);
		date.add(strDate);

		for (int i = 1; i < 8; i++) {
			String strDate1 = null;
			c.add(Calendar.DAY_OF_MONTH, 1);
			Date date2 = c.getTime();
			SimpleDateFormat sdf2 = new SimpleDateFormat("M月d日");
			strDate1 = sdf2.format(date2);
			date.add(strDate1);
		}
		return date;
	}
}
