/*
 * Click listener holding one BillSelectView; each click it receives calls that view's hide(),
 * whatever view was clicked.
 */
package com.garnorio.ccpay.view;

import android.view.View;
import android.view.View.OnClickListener;

class BillSelectClickListener implements OnClickListener {

	final BillSelectView billSelectView;

	BillSelectClickListener(BillSelectView billSelectView) {
		this.billSelectView = billSelectView;
	}

	@Override
	public void onClick(View view) {
		billSelectView.hide();
	}

}
