/*
 * Static builders for the payment server calls. Each one creates a UserSessionTaskRequest that
 * lists its method names and a Gson result type. It then fills a PaymentParamsRequest, in which
 * addMethod registers a method and returns its parameter map, attaches the parameters and
 * callback, and executes the request. Several methods can be batched into one request, and here
 * every listed method also gets its own addMethod entry.
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;

import java.util.TreeMap;

public class PaymentRequests extends RequestHelper {

    public PaymentRequests() {
        super();
    }

    public static void getRebateAndRechargeRatio(Context context, ResultCallback callback) {
        // Batches the rebate rule and the recharge ratio into one request parsed as a
        // RechargePageVo.
        UserSessionTaskRequest sessionReq = RequestHelper.newMultiRequest(context, new RechargePageType().getType(),
                true, null, "activity.getRebateRule", "payment.getRechargeRatio");
        PaymentParamsRequest paramsReq = new PaymentParamsRequest(context);
        paramsReq.addMethod("activity.getRebateRule");
        paramsReq.addMethod("payment.getRechargeRatio");
        sessionReq.setParams(paramsReq);
        sessionReq.setCallback(callback);
        sessionReq.execute(1);
    }

    public static void chooseChannel(Context context, String transactionNo, String channelCode, ResultCallback callback) {
        UserSessionTaskRequest sessionTaskReq = RequestHelper.newMultiRequest(context, new ChannelMapType().getType(), true,
                null, "payment.choosePaymentChannel");
        PaymentParamsRequest paramsReq = new PaymentParamsRequest(context);
        TreeMap payParams = paramsReq.addMethod("payment.choosePaymentChannel");
        payParams.put("transaction_no", transactionNo);
        // channelCode is a channel name such as PaymentChannelEnum.gamecard.name(), which is what
        // GameCardPay passes.
        payParams.put("paymentChannelCode", channelCode);
        sessionTaskReq.setParams(paramsReq);
        sessionTaskReq.setCallback(callback);
        sessionTaskReq.execute(1, 5000, 0);
    }

    public static void createOrder(Context context, String productID, String amount, String orderNo, ResultCallback callback) {
        // One request creates the order and fetches the payment channels, service info and
        // floatInCasher message, all parsed into a single OrderPageVo.
        UserSessionTaskRequest sessionTaskReq = RequestHelper.newMultiRequest(context, new OrderPageType().getType(), true, null,
                "payment.createOrder", "payment.paymentChannels", "payment.serviceInfo", "sdkMessage.floatInCasher");
        PaymentParamsRequest paramsReq = new PaymentParamsRequest(context);
        TreeMap payChannels = paramsReq.addMethod("payment.paymentChannels");
        // isRecharge is sent as a string: "false" for a product order and "true" in recharge.
        payChannels.put("isRecharge", "false");
        payChannels.put("productId", productID);
        TreeMap create = paramsReq.addMethod("payment.createOrder");
        create.put("productId", productID);
        create.put("partnerTransactionNo", orderNo);
        // custom_amount is sent only when amount is non-empty, so null and "" both omit it.
        if (!TextUtils.isEmpty(amount)) {
            create.put("custom_amount", amount);
        }

        paramsReq.addMethod("payment.serviceInfo");
        paramsReq.addMethod("sdkMessage.floatInCasher");
        sessionTaskReq.setParams(paramsReq);
        sessionTaskReq.setCallback(callback);
        sessionTaskReq.execute(1, 2500, 0);
    }

    public static void recharge(Context context, String money, String username, ResultCallback callback) {
        // Like createOrder, but for topping up a balance: the recharge carries the money and user
        // name, with channels and service info batched alongside.
        UserSessionTaskRequest sessionTaskReq = RequestHelper.newMultiRequest(context, new RechargeOrderType().getType(),
                true, null, "payment.recharge", "payment.paymentChannels", "payment.serviceInfo");
        PaymentParamsRequest paramsReq = new PaymentParamsRequest(context);
        TreeMap payChannels = paramsReq.addMethod("payment.paymentChannels");
        payChannels.put("isRecharge", "true");
        TreeMap create = paramsReq.addMethod("payment.recharge");
        paramsReq.addMethod("payment.serviceInfo");
        create.put("money", money);
        create.put("userName", username);
        sessionTaskReq.setParams(paramsReq);
        sessionTaskReq.setCallback(callback);
        sessionTaskReq.execute(1, 2500, 0);
    }

}
