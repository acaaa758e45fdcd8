package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment task (an outside SDK that cannot be had here). No wallet
 * app is reachable, so every payment ends unpaid: the answer has the SDK's
 * resultStatus={..};memo={..};result={..} shape with status 6001 (not paid), never 9000.
 */
public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns at once, unlike the SDK's pay, which blocks while paying.
	 */
	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={unpaid: no wallet app on " + activity.getPackageName() + "};result={" + orderInfo + "}";
	}
}
