/*
 * Handles the user.register reply for PhoneRegisterFragment. A successful result that carries user
 * info is sent as a local broadcast with the action "brodcast", holding the user info and the
 * entered phone number as the login name; the activity then closes. Otherwise a toast shows the
 * server message, or a generic error when there is no reply.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class RegisterCallback implements ResultCallback {

	final PhoneRegisterFragment fragment;
	
	RegisterCallback(PhoneRegisterFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(Object obj, int code) {
		if (obj != null) {
			@SuppressWarnings("unchecked")
			ResultVo<UserInfo> result = (ResultVo<UserInfo>) obj;
			if (result != null && result.isSuccess && result.results != null) {
				Intent broadcast = new Intent("brodcast");
				broadcast.setPackage(fragment.getActivity().getPackageName());
				broadcast.putExtra("userinfo", result.results);
				broadcast.putExtra("loginname", fragment.phoneInput.editText.getText().toString().trim());
				LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(broadcast);
				// The broadcast is sent before finish, while the fragment's activity is still
				// available for getInstance and getPackageName.
				fragment.getActivity().finish();
			} else {
				CustomToast.makeText(fragment.getActivity(), result.msg, 1500).show();
			}
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
		}
		
		
	}

}
