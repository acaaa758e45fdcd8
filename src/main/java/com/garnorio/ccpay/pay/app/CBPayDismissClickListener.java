/*
 * Closes the given ConfirmDialog when its cancel view is clicked. The activity reference is stored
 * but not read by this handler, and the CBPay screen stays open.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.dialog.OnViewClickListener;

/**
 * 有点点支付中取消点击时关闭对话框的监听
 */
class CBPayDismissClickListener implements OnViewClickListener {
    final CBPayActivity activity;
    private final ConfirmDialog dialog;

    CBPayDismissClickListener(CBPayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onViewClicked(View view) {
        dialog.dismiss();
    }
}
