/*
 * Runnable that OrderPollThread posts to the main thread to close its loading dialog.
 */
package com.garnorio.ccpay.model;

/**
 * 隐藏正在进行查询的等待窗口
 *
 */
class DismissProgressTask implements Runnable {
    final OrderPollThread owner;

    DismissProgressTask(OrderPollThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {

        // The field is null when no dialog was created, and dismiss runs only for a dialog that is
        // still showing.
        if (owner.progressDialog != null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();

    }
}
