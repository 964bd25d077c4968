/*
 * Gives four distinct static int identifiers, 0 to 3, one for each record kind noted beside it.
 */
package com.jalsaria.www.constant;

public class UpDataTimeID {
	public static int LearntLessonsUpdataTimeID = 0;// 已学课时记录
	public static int UserOrderUpdataTimeID = 1;// 个人订单记录
	public static int UserPointsUpdataTimeID = 2;// 用户积分记录
	public static int UserMessageUpdataTimeID = 3;// 用户消息记录

}
