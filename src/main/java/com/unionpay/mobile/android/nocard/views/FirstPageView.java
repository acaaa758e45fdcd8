package com.unionpay.mobile.android.nocard.views;

import android.content.Context;

/**
 * The entry page under the name PayActivity uses.
 */
public final class FirstPageView extends NoCardPayController {
	/**
	 * Adds nothing. The page id 1 comes from NoCardPayController.
	 */
	public FirstPageView(Context context) {
		super(context);
	}
}
