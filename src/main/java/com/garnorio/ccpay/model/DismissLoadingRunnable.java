/*
 * Dismisses the checker's loading dialog on the main thread, if it exists and is still showing.
 */
package com.garnorio.ccpay.model;

class DismissLoadingRunnable implements Runnable {
	final PayStatusChecker owner;

	DismissLoadingRunnable(PayStatusChecker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
	}
}
