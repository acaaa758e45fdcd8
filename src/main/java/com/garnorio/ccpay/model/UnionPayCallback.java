/*
 * Passes the orderInfo from the server's UnionPay channel response to
 * UnionPayPayment.launchUnionPay. Failures show the server's message, or the generic toast_2 text
 * when the result is not a ResultVo.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

/**
 * 获取到银联支付需要的支付信息的回调
 *
 */
class UnionPayCallback implements ResultCallback {

	private final Activity activity;

	UnionPayCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object object, int state) {
		if (object != null && object instanceof ResultVo<?>) {
			ResultVo<Map<String, String>> result = (ResultVo<Map<String, String>>) object;
			if (result.isSuccess && result.results != null) {
				// Unlike the QQ and Weixin callbacks, this one does not filter out an empty
				// orderInfo; it goes to launchUnionPay as is.
				String orderInfo = result.results.get("orderInfo");
				UnionPayPayment.launchUnionPay(activity, orderInfo);

			} else
				CustomToast.makeText(activity, result.msg, 1500).show();
		} else
			CustomToast.makeText(activity, activity.getString(R.string.toast_2), 1500).show();
	}

}
