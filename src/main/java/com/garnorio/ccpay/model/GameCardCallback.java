/*
 * Handles the reply to a game card submission: on success it starts a PayStatusChecker for the
 * same GameCardPay, activity and order, and otherwise it shows a toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class GameCardCallback implements ResultCallback {

    final GameCardPay gamePay;
    private final Activity activity;
    private final OrderInfoVo orderInfo;

    GameCardCallback(GameCardPay gamePay, Activity activity, OrderInfoVo orderinfo) {
        super();
        this.gamePay = gamePay;
        this.activity = activity;
        this.orderInfo = orderinfo;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // A null or non-ResultVo reply gets the generic toast_2 text.
        if (result == null || !(result instanceof ResultVo)) {
            CustomToast.makeText(this.activity, this.activity.getString(R.string.toast_2),
                    1500).show();
        } else {
            ResultVo resultvo = (ResultVo) result;
            // Success shows no toast; the follow-up is left entirely to the PayStatusChecker.
            if (resultvo.isSuccess) {
                (new PayStatusChecker(this.gamePay, this.activity, this.orderInfo)).start();
            } else {
                CustomToast.makeText(this.activity, resultvo.msg, 1500).show();
            }

        }
    }

}
