package com.unionpay.mobile.android.views.order;

/**
 * Row flags of CViewMethods (distinct bits, so they combine) and the default order colours.
 */
public final class OrderDefaults {
	/**
	 * Each flag is a distinct power of two, so FLAG_1 | FLAG_3 is 5.
	 */
	public static final int NONE = 0, FLAG_1 = 1, FLAG_2 = 2, FLAG_3 = 4, FLAG_4 = 8;
	/**
	 * These colours are not final, so a change applies wherever they are read.
	 */
	public static int textColor = 0xff333333;
	public static int backgroundColor = 0xffffffff;
}
