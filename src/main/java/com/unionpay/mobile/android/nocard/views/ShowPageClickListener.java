package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;

final class ShowPageClickListener implements View.OnClickListener {
	final String value;
	final NoCardPayController host;
	ShowPageClickListener(NoCardPayController host, String paramString)
	{
		this.host = host;
		value = paramString;
	}

	/**
	 * Opens the link given at construction under the agreement title.
	 */
	public final void onClick(View paramView) {
		host.openWebPage(Strings.agreementTitle, value);
	}
}
