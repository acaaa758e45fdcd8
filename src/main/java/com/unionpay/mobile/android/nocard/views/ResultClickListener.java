/*
 * Confirm-button handler of the rules page: calls onSuccess, which finishes the payment as
 * "success".
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class ResultClickListener implements View.OnClickListener {
	final OpenRulesView host;
	ResultClickListener(OpenRulesView host) {
		this.host = host;
	}
	public final void onClick(View view) {
		host.onSuccess();
	}
}
