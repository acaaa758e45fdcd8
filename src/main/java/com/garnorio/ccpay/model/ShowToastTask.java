/*
 * Runnable that shows an OrderPollThread message as a CustomToast on the main thread, where the
 * poll thread posts it.
 */
package com.garnorio.ccpay.model;

import com.garnorio.ccpay.view.CustomToast;

class ShowToastTask implements Runnable {

    final OrderPollThread owner;
    private final String msg;

    ShowToastTask(OrderPollThread pollThread, String msg) {
        super();
        owner = pollThread;
        this.msg = msg;
    }

    @Override
    public void run() {
        CustomToast.makeText(owner.activity, msg, 1500).show();
    }
}
