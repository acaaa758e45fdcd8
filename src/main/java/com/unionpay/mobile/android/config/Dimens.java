/*
 * Holds pixel sizes worked out by init from fixed dp values for the current screen, along with
 * fixed colours; init also fills the pixel fields of UiConstants. BaseActivity.onCreate calls init
 * before it makes any page, because the pages read these fields when they lay themselves out.
 * Until init runs, every size field is 0.
 */
package com.unionpay.mobile.android.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.unionpay.mobile.android.utils.DisplayUtils;

/**
 * Sizes in pixels, scaled from dp for the screen in init, and the colours that go with them.
 * init must run before any class that copies these into its own static fields is loaded.
 */
public final class Dimens {
	public static int titleBarHeight, titleWidth, actionMargin, dividerHeight, dividerWidth, arrowWidth;
	/**
	 * These are ARGB ints with full alpha, set when the class loads rather than by init.
	 */
	public static int titleBarColor = 0xff1d6fb8, dividerColor = 0xff8fb4dc, overlayColor = 0xff333333;
	public static int iconSize, iconMargin, itemHeight, rowHeight, headerHeight, buttonHeight, tabHeight;
	public static int labelMargin, screenWidth, smallPadding, mediumPadding, progressSize, spacer;
	public static int padding, sectionMargin, buttonMargin, marginTop;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Takes the shorter side, so the value is the portrait width in either orientation; for
		// example, 1920x1080 in landscape gives 1080.
		screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
		titleBarHeight = DisplayUtils.dpToPx(context, 48);
		// Depends on screenWidth, so it must come after the line above; it is the short side less
		// 120 dp.
		titleWidth = screenWidth - DisplayUtils.dpToPx(context, 120);
		actionMargin = DisplayUtils.dpToPx(context, 10);
		dividerHeight = DisplayUtils.dpToPx(context, 24);
		dividerWidth = DisplayUtils.dpToPx(context, 1);
		arrowWidth = DisplayUtils.dpToPx(context, 20);
		iconSize = DisplayUtils.dpToPx(context, 20);
		iconMargin = DisplayUtils.dpToPx(context, 5);
		itemHeight = DisplayUtils.dpToPx(context, 54);
		rowHeight = DisplayUtils.dpToPx(context, 48);
		headerHeight = DisplayUtils.dpToPx(context, 40);
		buttonHeight = DisplayUtils.dpToPx(context, 48);
		tabHeight = DisplayUtils.dpToPx(context, 40);
		labelMargin = DisplayUtils.dpToPx(context, 10);
		smallPadding = DisplayUtils.dpToPx(context, 8);
		mediumPadding = DisplayUtils.dpToPx(context, 20);
		progressSize = DisplayUtils.dpToPx(context, 36);
		spacer = DisplayUtils.dpToPx(context, 1);
		padding = DisplayUtils.dpToPx(context, 10);
		sectionMargin = DisplayUtils.dpToPx(context, 15);
		buttonMargin = DisplayUtils.dpToPx(context, 20);
		marginTop = DisplayUtils.dpToPx(context, 10);
		// UiConstants has no code that sets its pixel fields, so they are filled here, in the same
		// pass as the fields above.
		UiConstants.cellPadding = DisplayUtils.dpToPx(context, 10);
		UiConstants.titleMargin = DisplayUtils.dpToPx(context, 10);
		UiConstants.verticalMargin = DisplayUtils.dpToPx(context, 5);
		UiConstants.iconSize = DisplayUtils.dpToPx(context, 16);
		UiConstants.centerOffsetY = DisplayUtils.dpToPx(context, 40);
		UiConstants.spacing = DisplayUtils.dpToPx(context, 10);
		UiConstants.rowHeight = DisplayUtils.dpToPx(context, 48);
	}
}
