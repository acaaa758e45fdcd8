/*
 * Click handler that asks the controller to refresh, with no other state change.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class RefreshClickListener implements  View.OnClickListener{
	final NoCardPayController host;
	RefreshClickListener(NoCardPayController host){
		this.host = host;
	}
	public final void onClick(View view) {
		host.refresh();
	}
}
