/*
 * Handles the server's recharge card channel response by opening RechargePayActivity with the
 * order and the returned text, and expects a result back under request code 50.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.app.RechargePayActivity;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 获取到充值卡支付所需参数后的处理
 *
 */
class RechargeCardCallback implements ResultCallback {

	private final Activity activity;
	private final OrderInfoVo orderInfo;

	RechargeCardCallback(Activity activity, OrderInfoVo orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void onResult(Object object, int state) {
		// A null result, or one that is not a ResultVo, shows the generic toast_2 message.
		if (object != null && object instanceof ResultVo<?>) {
			ResultVo<Map<String, String>> result = (ResultVo<Map<String, String>>) object;
			if (result.isSuccess && result.results != null) {
				// dkInfo and notice are passed on exactly as returned, null included; nothing here
				// checks them for emptiness.
				final String dkInfo = result.results.get("orderInfo");
				Intent intent = new Intent(activity, RechargePayActivity.class);
				intent.putExtra("dkInfo", dkInfo);
				// mOrderInfoVo goes in as an Intent extra, which requires OrderInfoVo to be
				// Parcelable or Serializable.
				intent.putExtra("mOrderInfoVo", orderInfo);
				final String notice = result.results.get("notice");
				intent.putExtra("notice", notice);
				// Request code 50 identifies this screen's result in the caller's
				// onActivityResult.
				activity.startActivityForResult(intent, 50);
			} else
				CustomToast.makeText(activity, result.msg, 1500).show();
		} else
			CustomToast.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
	}

}
