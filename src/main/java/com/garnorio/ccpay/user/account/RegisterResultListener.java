/*
 * Receives the registration response for RegisterFragment. On success it sends the new UserInfo
 * and the entered username in a local broadcast with action "brodcast", then closes the
 * registration screen. If the request failed it shows the server's message, and if no response
 * object arrived it shows a generic toast.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class RegisterResultListener implements ResultCallback {

	final RegisterFragment fragment;

	RegisterResultListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object obj, int statusCode) {
		if (obj != null) {
			ResultVo<UserInfo> resultVo = (ResultVo<UserInfo>) obj;
			if (resultVo != null && resultVo.isSuccess && resultVo.results != null) {
				// 发送广播
				Intent broadIntent = new Intent("brodcast");
				broadIntent.putExtra("userinfo", resultVo.results);
				broadIntent.putExtra("loginname", fragment.accountLayout.editText.getText().toString().trim());
				// The broadcast is local, so only receivers inside this app that are registered
				// for "brodcast" get the user info.
				LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(broadIntent);
				// 退出注册页
				fragment.getActivity().finish();
				// Returns so the failure toast below is skipped.
				return;
			}
			CustomToast.makeText(fragment.getActivity(), resultVo.msg, 1500).show();
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
		}
	}

}
