/*
 * Closes the selector's popup list on click; nothing happens if the popup was never created.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class DismissClickListener implements View.OnClickListener{
	final SelectorView host;
	DismissClickListener(SelectorView host){
		this.host = host;
	}
	public final void onClick(View v) {
		if (host.popupWindow != null) host.popupWindow.dismiss();
	}
}
