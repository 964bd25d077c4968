/*
 * Holds static strings that name the server actions, one per kind of request. Each value matches
 * its field name except VerifyCode. The fields are not final, so any class can reassign them at
 * run time.
 */
package com.jalsaria.www.constant;

/**
 * 接口方法常量
 */
public class RequestAction {
	public static  String Register="Register";
	/**
	 * This is the only entry whose value, GetVerifyCode, differs from its field name.
	 */
	public static  String VerifyCode="GetVerifyCode";
	public static  String GetPracticeGround="GetPracticeGround";
	public static  String GetOrdersByTrainee="GetOrdersByTrainee";
	public static  String ModifyMobile="ModifyMobile";
	public static  String RateOfLearn="RateOfLearn";
	public static  String RateOrder="RateOrder";
	public static  String Feedback="Feedback";
	public static  String Message="Message";
	public static  String SignUp="SignUp";
	public static  String PutOrder="PutOrder";
	public static  String GetOrderDetail="GetOrderDetail";
	public static  String PayCharge ="PayCharge";
	public static  String Comment ="Comment";
	public static  String QuitOrder ="QuitOrder";
	public static  String OrderPayment ="OrderPayment";
	public static  String Version ="Version";
	public static  String StartOrder ="StartOrder";
}
