/*
 * When the recharge view of a ConfirmDialog is clicked, starts the rebate and recharge-ratio
 * request. It passes itself and the dialog to CBPayRechargeCallback, which reaches the activity
 * through this listener and dismisses the dialog only on success.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.dialog.OnViewClickListener;
import com.garnorio.ccpay.model.PaymentRequests;

/**
 * 有点点支付中充值响应的监听
 */
class CBPayRechargeClickListener implements OnViewClickListener {
    final CBPayActivity activity;
    private final ConfirmDialog dialog;

    CBPayRechargeClickListener(CBPayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onViewClicked(View view) {
        PaymentRequests.getRebateAndRechargeRatio(activity, new CBPayRechargeCallback(this, dialog));
    }
}
