/*
 * Starts a payment on the channel named by PaymentChannelEnum.alipay. pay hands the order's
 * transaction number and an OrderInfoCallback to the inherited chooseChannel. The two helpers
 * below let later steps pull a field out of returned order text and run an AlipayTask off the main
 * thread.
 */
package com.garnorio.ccpay.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;

/**
 * 处理支付宝支付请求
 *
 */
public class AlipayPayment extends PaymentRequests {

	public static void pay(Activity activity, OrderInfoVo orderInfo, PayListener listener) {
		startPayment(activity, orderInfo.transactionNo, new OrderInfoCallback(activity, orderInfo, listener));
	}

	private static void startPayment(Context context, String transNo, ResultCallback callback) {
		chooseChannel(context, transNo, PaymentChannelEnum.alipay.name(), callback);
	}

	/**
	 * Returns the text after the first "field={" up to the last "}" in what follows it. For
	 * example, "a=1&result={ok}" with field "result" gives "ok".
	 */
	static String extractOrderField(String orderInfo, String field) {
		String beginIndicator = field + "={";
		int beginIndex = orderInfo.indexOf(beginIndicator);
		String tempStr = orderInfo.substring(beginIndex + beginIndicator.length());
		int endIndex = tempStr.lastIndexOf("}");

		return tempStr.substring(0, endIndex);
	}

	@SuppressLint("NewApi")
	static void startAsyncPay(Activity activity, String orderInfo, OrderInfoVo order, PayListener listener) {
		// API 11 及以上改用线程池执行器
		AsyncTask task = new AlipayTask(activity, orderInfo, listener, order);
		// From API 11, plain execute runs tasks one at a time on a shared serial executor, so the
		// thread pool keeps this payment from waiting behind other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}
}
