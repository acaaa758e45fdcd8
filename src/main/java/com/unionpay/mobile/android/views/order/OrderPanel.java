package com.unionpay.mobile.android.views.order;

import android.app.Dialog;

/**
 * Order item chooser shown in a dialog: an item click picks the item, confirm closes the dialog and
 * reports the pick.
 */
final class OrderPanel {
	Dialog dialog;
	private final IndexListener listener;
	private int picked = -1;

	OrderPanel(Dialog dialog, IndexListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	void handleItemClick(int position) {
		picked = position;
	}

	void onConfirm() {
		if (dialog != null) dialog.dismiss();
		if (listener != null && picked >= 0) listener.onIndexChanged(picked);
	}
}
