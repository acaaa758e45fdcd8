/*
 * Runnable run on the main thread that creates OrderPollThread's loading dialog with the
 * cc_top_up_ing text and shows it.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.R;
import com.garnorio.common.LoadingDialog;

class ShowProgressTask implements Runnable {
    final OrderPollThread owner;

    ShowProgressTask(OrderPollThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        // Each run stores a new dialog in the field, and DismissProgressTask later closes it.
        owner.progressDialog = new LoadingDialog(owner.activity, owner.activity.getString(R.string.cc_top_up_ing));
        owner.progressDialog.show();

    }
}
