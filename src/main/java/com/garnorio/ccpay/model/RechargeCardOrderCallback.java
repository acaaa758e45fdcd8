/*
 * Handles the result of submitting a card's number and password. On success it starts an
 * OrderPollThread to wait for the order to be paid. Otherwise it shows the server's message, or
 * the generic toast_2 text when the result is not a ResultVo.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class RechargeCardOrderCallback implements ResultCallback {
    final RechargeCardPay owner;
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    RechargeCardOrderCallback(RechargeCardPay pay, Activity activity, OrderInfoVo order) {
        super();
        this.owner = pay;
        this.activity = activity;
        this.orderInfo = order;
    }

    @Override
    public void onResult(Object object, int taskCode) {
        if (object != null && object instanceof ResultVo<?>) {
            ResultVo<?> result = (ResultVo<?>) object;
            // A successful submit reports no pay result itself; that comes later from the polling
            // thread.
            if (result.isSuccess)
                new OrderPollThread(owner, activity, orderInfo).start();
            else
                CustomToast.makeText(activity, result.msg, 1500).show();
        } else
            CustomToast.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
    }
}
