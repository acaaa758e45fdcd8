package com.unionpay.mobile.android.utils;

import android.content.Context;

public final class DisplayUtils {
	/**
	 * dp to pixels for the context's screen density, rounded to the nearest pixel.
	 */
	public static int dpToPx(Context context, float dp) {
		// The 0.5 rounds before the cast truncates: 3 dp at density 1.5 is 4.5 + 0.5, which gives
		// 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
