/*
 * Passes each selected index from a selector straight to the controller's onPageSelected.
 */
package com.unionpay.mobile.android.nocard.views;

final class PageSelectListener implements SelectionListener{
	final NoCardPayController host;
	PageSelectListener(NoCardPayController host){
		this.host = host;
	}
	@Override
	public final void onItemSelected(int currentPage) {
		host.onPageSelected(currentPage);
	}
}
