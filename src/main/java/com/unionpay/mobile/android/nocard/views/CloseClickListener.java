/*
 * Click handler that only closes the controller's current dialog, leaving the payment state as it
 * is.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final NoCardPayController host;
	CloseClickListener(NoCardPayController host){this.host = host;}
	public final void onClick(View view) {
		host.dismissDialog();
	}
}
