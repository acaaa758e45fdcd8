/*
 * Wraps the caller's login listener. On a successful result it first shows the SDK's floating bar
 * and a recharge popup over the given activity. It then forwards every result, successful or not,
 * to the wrapped listener.
 */
package com.garnorio.ccpay;

import android.app.Activity;

import com.garnorio.ccpay.login.LoginListener;
import com.garnorio.ccpay.user.dialog.RechargePopupDialog;
import com.garnorio.ccpay.user.vo.LoginResult;

/**
 * 登录结果处理器: 用于处理SDK内账号登录相关的监听.
 * 
 */
class LoginResultHandler implements LoginListener {
	final  CCPaySdk   sdk;
	private LoginListener listener;
	private Activity activity;

	LoginResultHandler(CCPaySdk sdk, Activity activity, LoginListener listener) {
		this.sdk = sdk;
		this.activity = activity;
		this.listener = listener;
	}

	public void onComplete(LoginResult result) {
		if (result.isSuccess) {
			sdk.showBarLayout(this.activity);
			new RechargePopupDialog(this.activity);
		}

		// Runs after the UI steps, so on success the bar and popup already exist when the caller
		// is notified.
		this.listener.onComplete(result);
	}
}
