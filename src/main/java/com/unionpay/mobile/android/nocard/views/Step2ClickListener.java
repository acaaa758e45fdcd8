/*
 * Click handler that asks the controller to show step 2.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class Step2ClickListener implements View.OnClickListener {
	final NoCardPayController host;
	Step2ClickListener(NoCardPayController host) {
		this.host = host;
	}

	public final void onClick(View view) {
		host.showStep(2);
	}
}
