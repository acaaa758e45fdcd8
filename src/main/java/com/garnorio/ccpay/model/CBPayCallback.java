/*
 * Handles the pay-info reply for an order: a missing or failed reply shows a toast, while a
 * successful one opens CBPayActivity for a result, with the reply payload and the order as extras.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.CBPayActivity;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.io.Serializable;

class CBPayCallback implements ResultCallback {

    private final Activity activity;
    private final OrderInfoVo orderInfo;

    CBPayCallback(Activity activity, OrderInfoVo orderInfo) {
        super();
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // A null or non-ResultVo reply gets the generic toast_2 text; a failed ResultVo shows the
        // server's own msg instead.
        if (result == null || !(result instanceof ResultVo)) {
            CustomToast.makeText(this.activity, this.activity.getString(R.string.toast_2),
                    1500).show();
        } else {
            ResultVo resultvo = (ResultVo) result;
            if (!resultvo.isSuccess || resultvo.results == null) {
                CustomToast.makeText(this.activity, resultvo.msg, 1500).show();
            } else {
                Intent startPayAct = new Intent(this.activity, CBPayActivity.class);
                // results is cast to Serializable before it goes into the intent, so the parsed
                // payload type must implement it.
                startPayAct.putExtra("mCBPayInfoVo", (Serializable) resultvo.results);
                startPayAct.putExtra("mOrderInfoVo", this.orderInfo);
                // The launching activity receives request code 20 in onActivityResult for this
                // screen.
                this.activity.startActivityForResult(startPayAct, 20);
            }
        }
    }

}
