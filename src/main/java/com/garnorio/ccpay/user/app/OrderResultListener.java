/*
 * Handles the order response for a top-up. A missing or wrongly typed response shows a generic
 * toast, and a failed or empty orderInfo shows the server's message. On success it puts a new
 * PayResultListener on the activity and registers it with CCPaySdk under the transaction number.
 * It then opens PayOrderActivity with that number and the whole order page.
 */
package com.garnorio.ccpay.user.app;

import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.view.CustomToast;

/** 订单请求返回监听 **/
class OrderResultListener implements ResultCallback {

	final UserTopUpActivity activity;

	OrderResultListener(UserTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object obj, int statusCode) {
		if (obj == null || !(obj instanceof OrderPageVo)) {
			CustomToast.makeText(activity, R.string.toast_2, 1500).show();
		} else {
			OrderPageVo orderPage = (OrderPageVo) obj;
			// Copies orderInfoRe into orderInfo before it is read, and before the page is put into
			// the intent.
			orderPage.orderInfo = orderPage.orderInfoRe;
			// With no orderInfo at all, nothing is shown.
			if (orderPage.orderInfo != null) {
				if (!orderPage.orderInfo.isSuccess || orderPage.orderInfo.results == null) {
					CustomToast.makeText(activity, orderPage.orderInfo.msg, 1500).show();
				} else {
					// 交易编号
					String transactionNo = orderPage.orderInfo.results.transactionNo;
					activity.payListener = new PayResultListener(activity);
					// An empty transaction number leads to no registration, no payment screen and
					// no toast, although activity.payListener has already been replaced.
					if (!TextUtils.isEmpty(transactionNo)) {
						// The transaction number is the key that ties the later payment result to
						// this listener.
						CCPaySdk.getInstance().payListeners.put(transactionNo, activity.payListener);

						Intent toPayIntent = new Intent(activity, PayOrderActivity.class);
						toPayIntent.putExtra("transactionNo", transactionNo);
						toPayIntent.putExtra("mOrderPageVo", orderPage);
						toPayIntent.putExtra("isPop", true);
						activity.startActivity(toPayIntent);
					}
				}
			}
		}
	}

}
