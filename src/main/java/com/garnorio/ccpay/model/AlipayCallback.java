/*
 * Turns a server reply into a completed payment: when the reply is a successful ResultVo whose
 * results map has status "0000", it builds a PayResult from the stored order, reports it to the
 * listener, flags the order as paid and closes the activity.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class AlipayCallback implements ResultCallback {

    private final PayListener listener;
    private final OrderInfoVo orderInfo;
    private final Activity activity;

    AlipayCallback(OrderInfoVo orderinfo, Activity activity, PayListener listener) {
        super();
        this.orderInfo = orderinfo;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // Any other reply, including a failed ResultVo or a different status, is ignored with no
        // toast and no listener call.
        if (result != null && result instanceof ResultVo) {
            ResultVo resultvo = (ResultVo) result;
            if (resultvo.isSuccess) {
                // results is cast to a raw Map, so the payload for this call must be a map with a
                // string under "status".
                Map map = (Map) resultvo.results;
                if (TextUtils.equals((String) map.get("status"), "0000")) {
                    PayResult payr = new PayResult("0000", this.orderInfo.productName,
                            this.orderInfo.remark, this.orderInfo.payPrice, this.orderInfo.transactionNo,
                            this.activity.getString(R.string.pay_status_0000));
                    this.listener.onComplete(payr);
                    this.orderInfo.paySuccess = true;
                    this.activity.finish();
                }
            }
        }
    }
}
