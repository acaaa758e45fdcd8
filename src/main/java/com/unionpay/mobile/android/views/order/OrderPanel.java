package com.unionpay.mobile.android.views.order;

import android.app.Dialog;

/**
 * Nothing creates an OrderPanel; it keeps only what ClickDelegate, DismissClickListener and
 * ItemClickListener use. Confirm closes the dialog.
 */
final class OrderPanel {
	Dialog dialog;

	/**
	 * Empty, so item clicks change nothing.
	 */
	void handleItemClick(int position) {
	}

	void onConfirm() {
		// Does nothing while no dialog is set.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
