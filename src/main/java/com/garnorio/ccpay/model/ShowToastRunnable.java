/*
 * Shows a given message as a 1500 ms custom toast over the checker's activity, on the main thread.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.view.CustomToast;

class ShowToastRunnable implements Runnable {
	final PayStatusChecker owner;
	private final String msg;

	ShowToastRunnable(PayStatusChecker owner, String message) {
		this.owner = owner;
		this.msg = message;
	}

	@Override
	public void run() {
		CustomToast.makeText(owner.activity, msg , 1500).show();
	}

}
