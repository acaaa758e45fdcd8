/*
 * On click, closes the controller's dialog, marks the payment status "cancel" and finishes the
 * payment.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final NoCardPayController host;
	CancelClickListener(NoCardPayController host){this.host = host;}
	public final void onClick(View view) {
		host.dismissDialog();
		host.payData.status = "cancel";
		host.finishPay();
	}
}
