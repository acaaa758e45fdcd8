/*
 * Drives QQ wallet payments. pay checks that the wallet supports the "pay" API, then asks the
 * server for channel parameters through chooseChannel. QqPayCallback hands those parameters to
 * submitQqPay, which builds a WalletPayRequest and starts the wallet. When the wallet returns to
 * the activity, handleResult feeds the Intent to the SDK, and SdkPayCallback reports success to
 * the listener.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solbetix.util.DisplayUtils;
import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.qqwallet.open.sdk.api.WalletApi;
import com.qqwallet.open.sdk.data.pay.WalletPayRequest;

import java.util.Map;

/**
 * 处理QQ支付相关的请求
 *
 */
public class QqPayment extends PaymentRequests {

    /**
     * 处理支付QQ钱包的结果
     *
     * @param activity  当前支付页面对应的Activity
     * @param data      支付结果信息Intent对象
     * @param orderInfo 需要支付的订单
     * @param listener  监听器，可以接收支付结果的回调
     */
    public static void handleResult(Activity activity, Intent data, OrderInfoVo orderInfo, PayListener listener) {
        if (data != null) {
            // 支付结果处理
            WalletApi api = WalletApi.getInstance(activity, "");
            // handleIntent parses the wallet's reply and calls SdkPayCallback.onResponse with it.
            api.handleIntent(data, new SdkPayCallback(orderInfo, activity, listener));
        }
    }

    /**
     * 启动QQ钱包支付
     */
    public static void pay(Activity activity, OrderInfoVo orderInfo) {

        WalletApi api = WalletApi.getInstance(activity, "");
        boolean isPaySupported = api.isApiSupported("pay");
        // If the wallet cannot handle "pay", no server request is made and only a toast is shown.
        if (isPaySupported) {
            startPayment(activity, orderInfo.transactionNo, new QqPayCallback(activity));
        } else {
            CustomToast.makeText(activity, activity.getString(R.string.cc_pay_qq_nonsupport), 1500).show();
        }
    }

    private static void startPayment(Context context, String transNo, ResultCallback callback) {
        chooseChannel(context, transNo, PaymentChannelEnum.qqpay.name(), callback);
    }

    static void submitQqPay(Activity activity, Map<String, String> orderInfo) {
        // The integer read by DisplayUtils.getMetaInt builds the callback scheme; an app_id of 123
        // gives "qqPay123".
        final int appId = DisplayUtils.getMetaInt(activity, "app_id");

        WalletPayRequest bean = new WalletPayRequest();
        bean.appId = orderInfo.get("appId");
        bean.callbackScheme = "qqPay" + appId;
        bean.tokenId = orderInfo.get("tokenId");
        bean.serialNumber = orderInfo.get("serialNumber");
        bean.pubAcc = orderInfo.get("pubAcc");
        bean.pubAccHint = orderInfo.get("pubAccHint");
        bean.nonce = orderInfo.get("nonce");
        // Long.valueOf throws NumberFormatException when timeStamp is missing or not a number.
        bean.timeStamp = Long.valueOf(orderInfo.get("timeStamp"));
        bean.bargainorId = orderInfo.get("bargainorId");
        bean.sig = orderInfo.get("sig");
        bean.sigType = orderInfo.get("sigType");

        // The request is sent only when checkParams accepts it; otherwise nothing happens and no
        // message is shown.
        if (bean.checkParams()) {
            WalletApi.getInstance(activity, bean.appId).execApi(bean);
        }
    }

}
