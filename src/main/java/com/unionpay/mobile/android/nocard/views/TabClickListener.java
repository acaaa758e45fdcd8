/*
 * Reads the tab name from the clicked view's String tag, makes it current, redraws the tabs and
 * requests that tab's data.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final NoCardPayController host;
	TabClickListener(NoCardPayController host) {
		this.host = host;
	}

	public final void onClick(View view) {
		String sTag = (String) view.getTag();
		host.currentTab = sTag;
		host.refreshTabs();
		host.requestTabData(sTag, "");
	}
}
