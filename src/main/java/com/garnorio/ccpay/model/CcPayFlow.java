/*
 * Entry points for paying through the platform's own cashier. payWithOrder fetches pay info for
 * the order and, through CBPayCallback, opens CBPayActivity for a result. payWithMoney sends a
 * balance payment whose CasherResultCallback sets pay_result "success", and onPayReturn reads that
 * value from the returned intent and completes the order. openRecharge fetches the rebate rule and
 * recharge ratio, and RechargePageCallback then opens the top-up screen.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;

import java.util.TreeMap;

public class CcPayFlow extends PaymentRequests {

    public CcPayFlow() {
        super();
    }

    public static void openRecharge(Activity activity) {
        getRebateAndRechargeRatio(activity, new RechargePageCallback(activity));
    }

    public static void onPayReturn(Activity activity, Intent data, OrderInfoVo orderInfo, PayListener listener) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");
            // Only the exact string "success" counts, and only when there is a listener; any other
            // value or a null intent leaves the activity open.
            if (TextUtils.equals(result, "success") && listener != null) {
                // orderInfo must be non-null on this path, since its fields fill the PayResult.
                PayResult payr = new PayResult("0000", orderInfo.productName, orderInfo.remark,
                        orderInfo.payPrice, orderInfo.transactionNo, activity.getString(R.string.pay_status_0000));
                listener.onComplete(payr);
                orderInfo.paySuccess = true;
                activity.finish();
            }
        }
    }

    public static void payWithOrder(Activity activity, OrderInfoVo orderInfo) {
        queryPayInfo(activity, orderInfo.transactionNo, new CBPayCallback(activity, orderInfo));
    }

    public static void payWithMoney(Activity activity, OrderInfoVo orderInfo, String couponCode) {
        // A null order sends nothing and never calls back.
        if (orderInfo != null) {
            UserSessionTaskRequest sessionReq = RequestHelper.newMultiRequest(activity, new StringResultMapType().getType(),
                    true, null, "payment.ccplayMoneyPay");
            PaymentParamsRequest paramsReq = new PaymentParamsRequest(activity);
            TreeMap reqParams = paramsReq.addMethod("payment.ccplayMoneyPay");
            reqParams.put("transaction_no", orderInfo.transactionNo);
            // couponCode is passed as given, null included.
            reqParams.put("couponCode", couponCode);
            sessionReq.setParams(paramsReq);
            sessionReq.setCallback(new CasherResultCallback(activity));
            sessionReq.execute(1, 5000, 0);
        }
    }

    /**
     * Builds a single-method request for payment.ccplayPayInfo, parsed with CBPayInfoType, and
     * puts the transaction number into that method's parameter map.
     */
    private static void queryPayInfo(Context context, String transactionNo, ResultCallback callback) {
        UserSessionTaskRequest req = newMultiRequest(context, new CBPayInfoType().getType(), true, null, "payment.ccplayPayInfo");
        PaymentParamsRequest paramsReq = new PaymentParamsRequest(context);
        TreeMap params = paramsReq.addMethod("payment.ccplayPayInfo");
        params.put("transaction_no", transactionNo);
        req.setParams(paramsReq);
        req.setCallback(callback);
        req.execute(1, 5000, 0);
    }

}
