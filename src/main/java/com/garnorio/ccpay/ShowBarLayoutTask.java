/*
 * Runnable that inflates the bar layout from the activity, stores it in the SDK's shared barLayout
 * field (replacing any earlier one) and attaches it.
 */
package com.garnorio.ccpay;

import android.app.Activity;
import android.view.LayoutInflater;

import com.garnorio.ccpay.view.BarLayout;

class ShowBarLayoutTask implements Runnable {
	final  CCPaySdk sdk;
	private Activity activity;

	ShowBarLayoutTask(CCPaySdk sdk, Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	public void run() {
		// Inflated with a null parent, so no parent layout params apply.
		this.sdk.barLayout = ((BarLayout) LayoutInflater.from(this.activity).inflate(
				R.layout.cc_pay_barlayout, null));
		this.sdk.barLayout.attach();
	}
}
