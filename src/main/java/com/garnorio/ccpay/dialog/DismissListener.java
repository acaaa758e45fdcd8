/*
 * Passes each dismissal of a ConfirmDialog to that dialog's cancel listener with a null view, so
 * listeners must accept null.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final ConfirmDialog	dialog;

	DismissListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dialog.cancelListener != null) {
			this.dialog.cancelListener.onViewClicked(null);
		}
	}

}
