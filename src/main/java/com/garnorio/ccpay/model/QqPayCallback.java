/*
 * Receives the server's QQ wallet channel response, parses its orderInfo JSON into a string map,
 * and passes the map to QqPayment.submitQqPay. Failures show a toast.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.text.TextUtils;

import com.solbetix.json.JsonUtils;
import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 获取到QQ钱包支付需要的支付信息的回调
 *
 */
class QqPayCallback implements ResultCallback {

    private final Activity activity;

    QqPayCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object object, int state) {
        // A null result, or one that is not a ResultVo, shows the generic toast_2 message.
        if (object != null && object instanceof ResultVo<?>) {
            ResultVo<Map<String, String>> result = (ResultVo<Map<String, String>>) object;
            if (result.isSuccess && result.results != null) {
                String orderInfo = result.results.get("orderInfo");
                // A successful result whose orderInfo is empty does nothing, with no toast.
                if (!TextUtils.isEmpty(orderInfo)) {
                    // orderInfo is itself a JSON object string, parsed with StringMapToken into
                    // the fields that submitQqPay reads.
                    Map<String, String> params = (Map<String, String>) JsonUtils.fromJson(orderInfo, new StringMapToken(this).getType());
                    QqPayment.submitQqPay(activity, params);
                }
            } else
                CustomToast.makeText(activity, result.msg, 1500).show();
        } else
            CustomToast.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
    }

}
