/*
 * Holds the parallel lookup arrays DrawableCache uses to compose drawables: layerIds indexed by
 * resId - 2000, the four gradient arrays by resId - 3000, and the three shape arrays by resId -
 * 4000.
 */
package com.unionpay.mobile.android.drawable;

import com.unionpay.mobile.android.config.Dimens;

public final class DrawableTables {
	/**
	 * Each row's first four ids become the layers in order; -1 yields a null layer, and other ids
	 * point at decoded (1000s) or shape (4000s) drawables.
	 */
	public static final int[][] layerIds = {
			{1018, 1019, -1, -1},
			{4000, 4001, -1, -1},
			{4002, 4003, -1, -1},
			{1036, 1037, -1, -1},
			{1007, -1, -1, 1008},
			{4005, 4006, -1, -1},
			{4007, 4008, -1, -1},
			{1006, 1005, 1004, -1, -1},
			{1006, 1005, 1004, -1, -1},
			{1024, 1024, -1, -1},
			{1025, 1025, -1, -1},
			{4012, 4013, -1, -1},
			{4014, 4015, -1, -1},
			{1013, 1013, -1, -1},
			{1013, 1014, 1014, -1}};

	/**
	 * The gradient arrays have ten rows each, covering ids 3000 to 3009; each colors row matches
	 * its positions row in length.
	 */
	public static final float[][] gradientPositions = {
			{0.0F, 0.95F, 1.0F},
			{0.0F, 0.95F, 1.0F},
			{0.0F, 0.5F, 1.0F},
			{0.0F, 0.5F, 1.0F},
			{0.0F, 0.5F, 1.0F},
			{0.0F, 0.5F, 1.0F},
			{0.0F, 0.5F, 1.0F},
			{0.0F, 0.5F, 1.0F},
			{0.0F, 0.25F, 0.5F, 1.0F},
			{0.0F, 0.5F, 1.0F}};

	/**
	 * Holds the Dimens values read when this class was initialized; a row's four entries become
	 * the factory's last four arguments.
	 */
	public static final float[][] gradientDimens = {
			{0.0F, 0.0F, 0.0F, Dimens.headerHeight},
			{0.0F, 0.0F, 0.0F, Dimens.headerHeight},
			{0.0F, 0.0F, 0.0F, Dimens.headerHeight},
			{0.0F, 0.0F, 0.0F, Dimens.headerHeight},
			{0.0F, 0.0F, 0.0F, Dimens.buttonHeight},
			{0.0F, 0.0F, 0.0F, Dimens.buttonHeight},
			{0.0F, 0.0F, 0.0F, Dimens.buttonHeight},
			{0.0F, 0.0F, 0.0F, Dimens.buttonHeight},
			{0.0F, 0.0F, 0.0F, Dimens.tabHeight},
			{0.0F, 0.0F, 0.0F, Dimens.rowHeight}};

	public static final int[][] gradientColors = {
			{-10303937, -13655552, -9584818},
			{-11881683, -14513662, -14513662},
			{-12805904, -14186789, -15568442},
			{-13991189, -15045681, -16033611},
			{-11818241, -13067277, -14053914},
			{-14582560, -13726992, -12804866},
			{-854539, -1643540, -2367263},
			{-2892837, -1972505, -855309},
			{-10705958, -10705958, -10705958, -10705958},
			{-16746013, -16751172, -16758134}};

	public static final int[] gradientModes = {-1, -1, -1, -1, 0, 0, 0, 0, 0, 0};

	/**
	 * The shape arrays hold sixteen entries each, covering ids 4000 to 4015.
	 */
	public static final int[] shapeColors = {-16749391, -16761484, -16749391, -16766120, -1, -16749391, -16761484, -194295, -6873052, -15568442, -16033611, -6965796, -657931, -3355444, -1, -3355444};

	public static final int[] shapeFlags = {8, 8, 4, 4, -1, 12, 12, -1, -1, -1, -1, -1, 0, 0, 0, 0};

	public static final float[] shapeRadii = {3.0F, 3.0F, 3.0F, 3.0F, 5.0F, 3.0F, 3.0F, 18.0F, 18.0F, 5.0F, 5.0F, 5.0F, 0.0F, 0.0F, 0.0F, 0.0F};
}
