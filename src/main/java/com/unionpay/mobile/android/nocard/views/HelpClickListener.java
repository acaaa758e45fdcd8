/*
 * Opens the help URL from the controller's payData in a web page titled with the help string.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;

final class HelpClickListener implements View.OnClickListener {
	final NoCardPayController host;
	HelpClickListener(NoCardPayController host){
		this.host = host;
	}
	public final void onClick(View view) {
		host.openWebPage(Strings.helpTitle, host.payData.helpUrl);
	}
}
