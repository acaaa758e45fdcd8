/*
 * Handles the UnionPay flow. pay requests channel data through chooseChannel, and UnionPayCallback
 * hands the returned orderInfo to launchUnionPay, which opens the bundled PayActivity. When that
 * screen returns, handleResult reads the result Intent and reports success to the listener.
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
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 处理银联支付请求
 *
 */
public class UnionPayPayment extends PaymentRequests {
	/**
	 * 处理银联支付的结果
	 *
	 * @param activity
	 *            当前支付页面对应的Activity
	 * @param data
	 *            支付结果信息Intent对象
	 * @param orderInfo
	 *            需要支付的订单
	 * @param listener
	 *            监听器，可以接收支付结果的回调
	 */
	public static void handleResult(Activity activity, Intent data, OrderInfoVo orderInfo, PayListener listener) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			String msg = bundle.getString("pay_result");
			// Only the exact string "success" counts. Any other value, or a null listener, leaves
			// the activity open with no callback.
			if (TextUtils.equals(msg, "success") && listener != null) {
				PayResult result = new PayResult("0000", orderInfo.productName, orderInfo.remark, orderInfo.payPrice, orderInfo.transactionNo,
						activity.getString(R.string.pay_status_0000));
				listener.onComplete(result);
				// The listener is told first; then the order is flagged as paid and the screen is
				// finished.
				orderInfo.paySuccess = true;
				activity.finish();
			}
		}
	}

	/**
	 * 启动银联支付
	 */
	public static void pay(Activity activity, OrderInfoVo orderInfo) {
		startPayment(activity, orderInfo.transactionNo, new UnionPayCallback(activity));
	}

	private static void startPayment(Context context, String transNo, ResultCallback callback) {
		chooseChannel(context, transNo, PaymentChannelEnum.unionpay.name(), callback);
	}

	static void launchUnionPay(Activity activity, String orderInfo) {
		// Opens the bundled PayActivity through UPPayAssistEx with the server's order text.
		UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, orderInfo, "");
	}
}
