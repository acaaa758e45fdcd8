/*
 * Closes the given ConfirmDialog on click without finishing the payment screen. The activity
 * reference is kept but not read here.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.dialog.OnViewClickListener;

class PayOrderDismissClickListener implements OnViewClickListener {
    final PayOrderActivity activity;
    private final ConfirmDialog dialog;

    PayOrderDismissClickListener(PayOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onViewClicked(View view) {
        dialog.dismiss();
    }
}
