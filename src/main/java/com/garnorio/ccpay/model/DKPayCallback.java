/*
 * Handles the chosen-channel reply for a game card payment: errors become toasts, and a successful
 * reply opens DKPayActivity for a result, passing the order string, the order and a notice.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.DKPayActivity;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class DKPayCallback implements ResultCallback {

    private final Activity activity;
    private final OrderInfoVo orderInfo;

    DKPayCallback(Activity activity, OrderInfoVo orderinfo) {
        super();
        this.activity = activity;
        this.orderInfo = orderinfo;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        if (result == null || !(result instanceof ResultVo)) {
            CustomToast.makeText(this.activity, this.activity.getString(R.string.toast_2), 1500).show();
            return;
        }

        ResultVo resultvo = (ResultVo) result;
        // A failed ResultVo, or one without results, shows the server msg and stops.
        if (!resultvo.isSuccess || resultvo.results == null) {
            CustomToast.makeText(this.activity, resultvo.msg, 1500).show();
            return;
        }

        Map map = (Map) resultvo.results;
        // results is read as a map; missing "orderInfo" or "notice" keys simply put null extras.
        String orderStr = (String) map.get("orderInfo");
        Intent startPayAct = new Intent(this.activity, DKPayActivity.class);
        startPayAct.putExtra("dkInfo", orderStr);
        startPayAct.putExtra("mOrderInfoVo", this.orderInfo);
        startPayAct.putExtra("notice", (String) map.get("notice"));
        // Request code 40 identifies this screen's result in onActivityResult.
        this.activity.startActivityForResult(startPayAct, 40);
    }

}
