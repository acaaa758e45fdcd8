/*
 * Runs on the main thread to create and show the top-up loading dialog, storing it on the checker
 * so it can be dismissed later.
 */
package com.garnorio.ccpay.model;

import com.garnorio.common.LoadingDialog;
import com.garnorio.ccpay.R;

class ShowLoadingRunnable implements Runnable {
	final PayStatusChecker owner;

	ShowLoadingRunnable(PayStatusChecker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingDialog = new LoadingDialog(owner.activity, owner.activity.getString(R.string.cc_top_up_ing));
		owner.loadingDialog.show();
	}
}
