/*
 * A second click listener for a BillSelectView that acts the same as BillSelectClickListener:
 * every click calls hide() on the held view.
 */
package com.garnorio.ccpay.view;

import android.view.View;
import android.view.View.OnClickListener;

class BillSelectSecondClickListener implements OnClickListener {

	final BillSelectView billSelectView;

	BillSelectSecondClickListener(BillSelectView billSelectView) {
		this.billSelectView = billSelectView;
	}

	@Override
	public void onClick(View view) {
		billSelectView.hide();

	}

}
