package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;

final class LinkClickListener implements View.OnClickListener {
	final String value;
	final CardFormView host;
	LinkClickListener(CardFormView host, String paramString) {
		this.host = host;
		this.value = paramString;
	}

	/**
	 * Opens the notice's link under the agreement title.
	 */
	public final void onClick(View paramView) {
		host.openWebPage(Strings.agreementTitle, value);
	}
}
