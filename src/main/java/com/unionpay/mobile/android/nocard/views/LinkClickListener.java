/*
 * Opens the URL given at construction in a web page titled with the agreement string, through the
 * card form view.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;

final class LinkClickListener implements View.OnClickListener {
	final String url;
	final CardFormView host;
	LinkClickListener(CardFormView host, String url) {
		this.host = host;
		this.url = url;
	}

	public final void onClick(View view) {
		host.openWebPage(Strings.agreementTitle, url);
	}
}
