/*
 * Opens the controller's agreement page, using the title and URL held by its agreementView, which
 * must be non-null.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class RetryClickListener implements View.OnClickListener{
	final NoCardPayController host;
	RetryClickListener(NoCardPayController host){
		this.host = host;
	}
	public final void onClick(View view) {
		host.openWebPage(host.agreementView.getTitle(), host.agreementView.getUrl());
	}
}
