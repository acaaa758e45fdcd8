/*
 * Recharge card payments run in stages. pay asks the server for channel parameters, and
 * RechargeCardCallback opens RechargePayActivity with them. payRechargeCard submits the card
 * details, and on success RechargeCardOrderCallback starts an OrderPollThread. The poll's final
 * status comes back as a "pay_result" extra, which handleResult turns into a PayResult for the
 * listener.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.callback.ResultCallback;

import java.util.TreeMap;

/**
 * 处理充值卡支付相关的请求
 *
 */
public class RechargeCardPay extends PaymentRequests {

	/**
	 * 处理充值卡支付后的回调
	 *
	 * @param activity
	 *            当前支付页面对应的Activity
	 * @param intent
	 *            支付结果信息
	 * @param orderInfo
	 *            需要支付的订单
	 * @param listener
	 *            监听器，可以接收支付结果的回调
	 */
	public static void handleResult(Activity activity, Intent intent, OrderInfoVo orderInfo, PayListener listener) {
		if (intent != null) {
			String status = intent.getExtras().getString("pay_result");
			// Only "0000" and "0001" are reported, each with its own message resource, so
			// OrderPollThread's timeout status "0001" also reaches the listener. "0002" or any
			// other value leaves the listener uncalled and the activity open.
			if ((TextUtils.equals(status, "0000") || TextUtils.equals(status, "0001")) && listener != null) {
				int statusMsgId;
				if (TextUtils.equals(status, "0000"))
					statusMsgId = R.string.pay_status_0000;
				else
					statusMsgId = R.string.pay_status_0001;
				PayResult result = new PayResult(status, orderInfo.productName, orderInfo.remark, orderInfo.payPrice, orderInfo.transactionNo,
						activity.getString(statusMsgId));
				listener.onComplete(result);
				// paySuccess is set for both reported statuses, after the listener has been
				// called.
				orderInfo.paySuccess = true;
				activity.finish();
			}
		}
	}

	/**
	 * 启动充值卡支付
	 */
	public static void pay(Activity activity, OrderInfoVo orderInfo) {
		startPayment(activity, orderInfo.transactionNo, new RechargeCardCallback(activity, orderInfo));
	}

	private static void startPayment(Context context, String transNo, ResultCallback callback) {
		chooseChannel(context, transNo, PaymentChannelEnum.rechargecard.name(), callback);
	}

	/**
	 * 向“卡号，卡密”方式充值。
	 */
	public void payRechargeCard(Activity activity, OrderInfoVo orderInfo, String issuerCode, String cardMoney, String cardSn, String cardPwd) {
		// A null order makes this call do nothing, with no callback.
		if (orderInfo != null) {
			UserSessionTaskRequest request = newMultiRequest(activity, new RechargeCardToken(this).getType(), true, null, new String[]{"payment.rechargecardPay"});
			PaymentParamsRequest params = new PaymentParamsRequest(activity);
			// All five values are sent as options of payment.rechargecardPay; null arguments are
			// put in as given.
			TreeMap option = params.addMethod("payment.rechargecardPay");
			option.put("transaction_no", orderInfo.transactionNo);
			option.put("issuer_code", issuerCode);
			option.put("card_money", cardMoney);
			option.put("card_sn", cardSn);
			option.put("card_pwd", cardPwd);
			request.setParams(params);
			request.setCallback(new RechargeCardOrderCallback(this, activity, orderInfo));
			request.execute(1, 20000, 0);
		}
	}
}
