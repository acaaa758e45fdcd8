/*
 * Receives the payment outcome for a top-up started by OrderResultListener. Only the status codes
 * "0000" and "0001" are acted on. Each shows its own message, refreshes the profile through
 * UserSession and closes the top-up screen. Any other code leaves the screen open without a
 * message.
 */
package com.garnorio.ccpay.user.app;

import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.CustomToast;

// 支付回调监听
class PayResultListener implements PayListener {

	final UserTopUpActivity activity;

	PayResultListener(UserTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(PayResult result) {
		handleResult(result);
	}

	public void handleResult(PayResult payResult) {
		if (TextUtils.equals(payResult.statusCode, "0000") || TextUtils.equals(payResult.statusCode, "0001")) {
			int msgRes;
			if (TextUtils.equals(payResult.statusCode, "0000")) {
				msgRes = R.string.pay_status_0000;
			} else {
				msgRes = R.string.pay_status_0001;
			}
			CustomToast.makeText(activity, msgRes, 1500).show();

			// Uses the application context, which outlives the activity that is finished just
			// after.
			UserSession.refreshProfile(activity.getApplicationContext());

			activity.finish();
		}
	}

}
