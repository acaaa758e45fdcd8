/*
 * Closes the payment screen on a cancel click. Before finishing, it reports status code 0003 to
 * the activity's payListener, passing the order's product name, remark, pay price, transaction
 * number and the pay_status_0003 text.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.OnViewClickListener;
import com.garnorio.ccpay.pay.vo.PayResult;

/**
 * 支付界面关闭事件的监听
 */
class PayOrderCancelClickListener implements OnViewClickListener {
    final PayOrderActivity activity;

    PayOrderCancelClickListener(PayOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClicked(View view) {
        // A null view does nothing and the screen stays open. The payListener is optional, but
        // finish runs for any non-null view.
        if (view != null) {
            if (activity.payListener != null) {
                activity.payListener.onComplete(new PayResult("0003",
                        activity.orderInfo.productName,
                        activity.orderInfo.remark,
                        activity.orderInfo.payPrice,
                        activity.orderInfo.transactionNo,
                        activity.getString(R.string.pay_status_0003)));
            }
            activity.finish();
        }
    }
}
