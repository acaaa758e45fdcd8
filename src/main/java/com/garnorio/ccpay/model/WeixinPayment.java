/*
 * Handles Weixin payments. pay checks that the package named in isWeixinInstalled is present, then
 * requests channel data through chooseChannel. WeixinPayCallback then opens the returned URI with
 * launchWeixin under request code 30. payAndPoll and payIfValid instead ask the server through
 * payment.checkOrderPaid whether the order is paid, and hand the answer to AlipayCallback.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.view.CustomToast;

import java.util.TreeMap;

/**
 * 处理微信支付支付请求
 *
 */
public class WeixinPayment extends PaymentRequests {

	public static void pay(Activity activity, OrderInfoVo orderInfo) {
		boolean isInstalled = isWeixinInstalled(activity);
		if (isInstalled)
			startPayment(activity, orderInfo.transactionNo, new WeixinPayCallback(orderInfo, activity));
		else
			CustomToast.makeText(activity, activity.getString(R.string.cc_pay_wx_nonsupport), 1500).show();
	}

	public static void payAndPoll(Activity activity, OrderInfoVo orderInfo, PayListener listener) {
		// An order that is null or has no transaction number is skipped, and no callback runs.
		if (orderInfo != null && !TextUtils.isEmpty(orderInfo.transactionNo)) {
			// The response is parsed with CheckOrderToken, a map from method name to a ResultVo of
			// string pairs.
			UserSessionTaskRequest request = newMultiRequest(activity, new CheckOrderToken().getType(), true, null,
					new String[] { "payment.checkOrderPaid" });
			PaymentParamsRequest paramsRequest = new PaymentParamsRequest(activity);
			TreeMap options = paramsRequest.addMethod("payment.checkOrderPaid");
			options.put("transaction_no", orderInfo.transactionNo);
			request.setParams(paramsRequest);
			request.setCallback(new AlipayCallback(orderInfo, activity, listener));
			request.execute(1, 20000, 20);
		}
	}

	private static void startPayment(Context context, String transNo, ResultCallback callback) {
		chooseChannel(context, transNo, PaymentChannelEnum.weixinpay.name(), callback);
	}

	public static boolean isWeixinInstalled(Context context) {
		PackageInfo packageInfo = null;

		final String WX_PACKAGENAME = "com.tencent.mm";
		try {
			// getPackageInfo throws NameNotFoundException when the package is not installed, and
			// that case returns false.
			packageInfo = context.getPackageManager().getPackageInfo(WX_PACKAGENAME, PackageManager.GET_SIGNATURES);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	public static void payIfValid(Activity activity, OrderInfoVo orderInfo, PayListener listener) {
		// payAndPoll repeats the same null and empty checks, so this wrapper adds only an earlier
		// exit.
		if (orderInfo != null && !TextUtils.isEmpty(orderInfo.transactionNo))
			payAndPoll(activity, orderInfo, listener);
	}

	static void launchWeixin(Activity activity, String orderInfo) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(orderInfo));
		// Request code 30 lets the caller's onActivityResult tell this launch apart; ACTION_VIEW
		// hands the URI to whichever app handles its scheme.
		activity.startActivityForResult(intent, 30);
	}
}
