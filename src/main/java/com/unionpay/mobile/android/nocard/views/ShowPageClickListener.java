/*
 * Opens the URL given at construction in the controller's web page, titled with the agreement
 * string.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;

final class ShowPageClickListener implements View.OnClickListener {
	final String url;
	final NoCardPayController host;
	ShowPageClickListener(NoCardPayController host, String url)
	{
		this.host = host;
		this.url = url;
	}

	public final void onClick(View view) {
		host.openWebPage(Strings.agreementTitle, url);
	}
}
