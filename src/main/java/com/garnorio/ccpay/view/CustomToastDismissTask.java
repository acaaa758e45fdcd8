/*
 * Runnable that CustomToast.show() posts after the toast's duration. It removes the toast window
 * and clears view and windowManager, so a second run does nothing.
 */
package com.garnorio.ccpay.view;

class CustomToastDismissTask implements Runnable {

	final CustomToast toast;

	CustomToastDismissTask(CustomToast toast) {
		this.toast = toast;
	}

	@Override
	public void run() {
		if (toast.view != null) {
			toast.windowManager.removeView(toast.view);
			toast.view = null;
			toast.windowManager = null;
		}

	}

}
