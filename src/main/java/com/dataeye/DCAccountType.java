/*
 * Integer account-type codes for DCAccount.setAccountType, which hands them on unchanged: 0 to 5
 * name fixed account sources, and 6 to 15 are ten sequential codes the integrating app may define.
 */
package com.dataeye;

public final class DCAccountType {

	public static final int DC_Anonymous = 0; // 匿名用户
	public static final int DC_Registered = 1; // 注册用户
	public static final int DC_SinaWeibo = 2; // 新浪微博用户
	public static final int DC_QQ = 3; // 腾讯QQ用户
	public static final int DC_QQWeibo = 4; // 腾讯微博用户
	public static final int DC_ND91 = 5; // 91用户

	// 以下接入方可自定义
	public static final int DC_Type1 = 6;
	public static final int DC_Type2 = 7;
	public static final int DC_Type3 = 8;
	public static final int DC_Type4 = 9;
	public static final int DC_Type5 = 10;
	public static final int DC_Type6 = 11;
	public static final int DC_Type7 = 12;
	public static final int DC_Type8 = 13;
	public static final int DC_Type9 = 14;
	public static final int DC_Type10 = 15;

}
