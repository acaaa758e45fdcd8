/*
 * Game card payment flow. payWithOrder asks the server for the gamecard payment channel and,
 * through DKPayCallback, opens DKPayActivity for a result. submitGameCard posts the card details
 * and hands the reply to GameCardCallback, which starts a status check on success. onPayReturn
 * later reads the "pay_result" code from the returned intent and completes the order.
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
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;

import java.util.TreeMap;

public class GameCardPay extends PaymentRequests {

    public GameCardPay() {
        super();
    }

    public static void onPayReturn(Activity activity, Intent data, OrderInfoVo orderInfo, PayListener listener) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");
            // Both "0000" and "0001" complete the order, flag it as paid and finish the activity;
            // they differ only in the message string. Any other code, a null intent or a missing
            // listener does nothing.
            if ((TextUtils.equals(result, "0000") || TextUtils.equals(result, "0001")) && listener != null) {
                int id;
                if (TextUtils.equals(result, "0000")) {
                    id = R.string.pay_status_0000;
                } else {
                    id = R.string.pay_status_0001;
                }

                PayResult payr = new PayResult(result, orderInfo.productName, orderInfo.remark,
                        orderInfo.payPrice, orderInfo.transactionNo, activity.getString(id));
                listener.onComplete(payr);
                orderInfo.paySuccess = true;
                activity.finish();
            }
        }
    }

    public static void payWithOrder(Activity activity, OrderInfoVo orderInfo) {
        payGameCard(activity, orderInfo.transactionNo, new DKPayCallback(activity, orderInfo));
    }

    private static void payGameCard(Context context, String transactionNo, ResultCallback callback) {
        // The channel code is the enum constant's name, gamecard.
        chooseChannel(context, transactionNo, PaymentChannelEnum.gamecard.name(), callback);
    }

    public void submitGameCard(Activity activity, OrderInfoVo orderInfo, String issuerCode, String cardMoney, String cardSn, String cardPwd) {
        // A null order sends nothing and never calls back.
        if (orderInfo != null) {
            UserSessionTaskRequest sessionReq = RequestHelper.newMultiRequest(activity, new GameCardResultType(this).getType(),
                    true, null, "payment.gamecardPay");
            PaymentParamsRequest paramsReq = new PaymentParamsRequest(activity);
            TreeMap gamecardParams = paramsReq.addMethod("payment.gamecardPay");
            gamecardParams.put("transaction_no", orderInfo.transactionNo);
            gamecardParams.put("issuer_code", issuerCode);
            gamecardParams.put("card_money", cardMoney);
            gamecardParams.put("card_sn", cardSn);
            gamecardParams.put("card_pwd", cardPwd);
            sessionReq.setParams(paramsReq);
            // GameCardCallback gets this instance so the status checker it starts can use the same
            // GameCardPay.
            sessionReq.setCallback(new GameCardCallback(this, activity, orderInfo));
            // The second argument, 20000, is larger than the 5000 the other payment requests in
            // these files pass.
            sessionReq.execute(1, 20000, 0);
        }
    }

}
