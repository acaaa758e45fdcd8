/*
 * Receives the QQ wallet's reply after handleIntent. Only for a successful WalletPayResponse does
 * it report status "0000" with the order's details to the listener, mark the order paid and finish
 * the activity.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.qqwallet.open.sdk.api.WalletResponseListener;
import com.qqwallet.open.sdk.data.base.WalletResponse;
import com.qqwallet.open.sdk.data.pay.WalletPayResponse;

class SdkPayCallback implements WalletResponseListener {

    private final Activity activity;
    private final OrderInfoVo orderInfo;
    private final PayListener listener;

    SdkPayCallback(OrderInfoVo order, Activity activity, PayListener listener) {
        this.orderInfo = order;
        this.activity = activity;
        this.listener = listener;

    }

    @Override
    public void onResponse(WalletResponse bean) {
        // A null reply, another response type, or a failed payment is ignored: the listener is not
        // called and the activity stays open.
        if (bean != null) {
            if (bean instanceof WalletPayResponse) {
                boolean isSuccessed = ((WalletPayResponse) bean).isSuccess();
                if (isSuccessed) {
                    // The message comes from the same pay_status_0000 resource that the other
                    // channels use for success.
                    PayResult result = new PayResult("0000", orderInfo.productName, orderInfo.remark, orderInfo.payPrice, orderInfo.transactionNo, activity.getString(R.string.pay_status_0000));
                    listener.onComplete(result);
                    orderInfo.paySuccess = true;
                    activity.finish();
                }
            }
        }
    }

}
