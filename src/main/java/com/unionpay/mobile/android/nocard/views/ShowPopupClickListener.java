/*
 * Opens the selector's list in a focusable full-screen popup placed at the bottom of the clicked
 * view's window, creating it with a translucent dark background on first use and reusing it on
 * later taps.
 */
package com.unionpay.mobile.android.nocard.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class ShowPopupClickListener implements View.OnClickListener {
	final SelectorView host;
	ShowPopupClickListener(SelectorView host){
		this.host = host;
	}
	public final void onClick(View v) {
		if (host.popupWindow == null) {
			host.popupWindow = new PopupWindow(host.listView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
			ColorDrawable dw = new ColorDrawable(Color.argb(176, 0, 0, 0));
			host.popupWindow.setBackgroundDrawable(dw);
			host.popupWindow.update();
		}
		host.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
