/*
 * Runnable that, on the main thread, hands a payment status back from PayStatusChecker's activity
 * as the "pay_result" extra with RESULT_OK, then leaves that screen through onBackPressed.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

/**
 * 返回支付结果，关闭当前页面。
 *
 */
class PayResultReturner implements Runnable {

    private final String          payResult;
    final PayStatusChecker owner;

    PayResultReturner(PayStatusChecker owner, String payResult) {
        super();
        this.owner = owner;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        owner.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", payResult));
        owner.activity.onBackPressed();
    }
}
