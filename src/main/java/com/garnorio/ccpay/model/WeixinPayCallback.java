/*
 * Handles the server's Weixin channel response. Its orderInfo is a URI, and the prepayid query
 * parameter is saved on the order as preTransactionNo before WeixinPayment.launchWeixin opens the
 * URI.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 获取到微信支付需要的支付信息的回调
 *
 */
class WeixinPayCallback implements ResultCallback {

	private final OrderInfoVo orderInfo;
	private final Activity activity;

	WeixinPayCallback(OrderInfoVo order, Activity activity) {
		this.orderInfo = order;
		this.activity = activity;
	}

	@Override
	public void onResult(Object object, int state) {
		if (object != null && object instanceof ResultVo<?>) {
			ResultVo<Map<String, String>> result = (ResultVo<Map<String, String>>) object;
			if (result.isSuccess && result.results != null) {
				String orderInfoUri = result.results.get("orderInfo");
				// An empty orderInfo ends the callback quietly, with no toast.
				if (!TextUtils.isEmpty(orderInfoUri)) {
					Uri uri = Uri.parse(orderInfoUri);
					orderInfo.preTransactionNo = uri.getQueryParameter("prepayid");
					WeixinPayment.launchWeixin(activity, orderInfoUri);
				}
			} else
				CustomToast.makeText(activity, result.msg, 1500).show();
		} else
			CustomToast.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
	}

}
