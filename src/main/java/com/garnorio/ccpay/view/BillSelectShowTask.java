/*
 * Runnable that makes the held BillSelectView's tipText visible when run, and does nothing else.
 */
package com.garnorio.ccpay.view;

import android.view.View;

class BillSelectShowTask implements Runnable {

	final BillSelectView billSelectView;

	BillSelectShowTask(BillSelectView billSelectView) {
		this.billSelectView = billSelectView;
	}

	@Override
	public void run() {
		billSelectView.tipText.setVisibility(View.VISIBLE);

	}

}
