/*
 * Integer gender codes: male is 1, female is 2, and DC_UNKNOWN defaults to 0.
 */
package com.dataeye;

public final class DCGender {
	public static final int DC_MALE = 1;
	public static final int DC_FEMALE = 2;
	public static int DC_UNKNOWN;
}
