package com.unionpay.mobile.android.config;

/**
 * Text sizes (sp), pixel sizes (set by Dimens.init) and button text colours.
 */
public final class UiConstants {
	public static float normalTextSize = 16, mediumTextSize = 16, textSize = 16, actionTextSize = 18, buttonTextSize = 18;
	/**
	 * All 0 until Dimens.init runs.
	 */
	public static int cellPadding, titleMargin, verticalMargin, iconSize, centerOffsetY, spacing, rowHeight;
	public static int colorNormal = 0xffffffff, colorDisabled = 0xff444444, colorPressed = 0xffdde8f5;
}
