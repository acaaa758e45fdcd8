/*
 * Turns a server reply holding an Alipay order string into a payment: errors show a toast, and a
 * successful reply's "orderInfo" value is handed, with the order and listener, to
 * AlipayPayment.startAsyncPay.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class OrderInfoCallback implements ResultCallback {

    private final PayListener listener;
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    OrderInfoCallback(Activity activity, OrderInfoVo orderInfo, PayListener listener) {
        super();
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // A null or non-ResultVo reply gets the generic toast_2 text; a failed reply, or one
        // without results, shows the server msg. Neither case reaches the listener.
        if (result == null || !(result instanceof ResultVo)) {
            CustomToast.makeText(this.activity, this.activity.getString(R.string.toast_2), 1500).show();
            return;
        }

        ResultVo resultvo = (ResultVo) result;
        if (!resultvo.isSuccess || resultvo.results == null) {
            CustomToast.makeText(this.activity, resultvo.msg, 1500).show();
            return;
        }

        Map map = (Map) resultvo.results;
        String payInfo = (String)map.get("orderInfo");
        AlipayPayment.startAsyncPay(this.activity, payInfo, this.orderInfo, this.listener);
    }

}
