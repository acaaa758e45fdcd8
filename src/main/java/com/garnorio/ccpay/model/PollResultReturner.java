/*
 * Runnable posted by OrderPollThread. It stores the final poll status as the "pay_result" extra
 * with RESULT_OK, the extra that RechargeCardPay.handleResult reads, and then leaves the screen
 * through onBackPressed.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

/**
 * 返回支付结果，关闭当前页面。
 *
 */
class PollResultReturner implements Runnable {
    final OrderPollThread owner;
    private final String payStatus;

    PollResultReturner(OrderPollThread pollThread, String status) {
        super();
        owner = pollThread;
        payStatus = status;
    }

    @Override
    public void run() {

        owner.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", payStatus));
        owner.activity.onBackPressed();

    }
}
