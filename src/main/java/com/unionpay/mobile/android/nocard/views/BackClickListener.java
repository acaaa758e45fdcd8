/*
 * Click handler that forwards every click on its view to the controller's onBack.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final NoCardPayController host;
	BackClickListener(NoCardPayController host){
		this.host = host;
	}
	public final void onClick(View view) {
		host.onBack();
	}
}
