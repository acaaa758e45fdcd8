/*
 * Handles the reply to the user.checkPhone request from FindPwdFragment. On success it opens
 * PhoneResetPwdFragment, passing the phone number and code taken from that fragment's fields as
 * arguments. A failed result shows the server message in a toast, and a missing reply shows a
 * generic toast.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class PhoneVerifyCallback implements ResultCallback {
	
	final FindPwdFragment fragment;
	
	PhoneVerifyCallback(FindPwdFragment findPwdFragment){
		fragment = findPwdFragment;
	}

	@Override
	public void onResult(Object obj, int code) {
		if (obj != null) {
			@SuppressWarnings("rawtypes")
			ResultVo result = (ResultVo) obj;
			if (result != null && result.isSuccess) {
				PhoneResetPwdFragment phoneResetPwdFragment = new PhoneResetPwdFragment();
				Bundle phoneParams = new Bundle();
				// The fields are read when the reply arrives, so they hold whatever the user has
				// in them at that moment.
				phoneParams.putString("phone", fragment.accountInput.editText.getText().toString().trim());
				phoneParams.putString("code", fragment.codeInput.getText().toString().trim());
				phoneResetPwdFragment.setArguments(phoneParams);
				fragment.switchFragment(fragment, phoneResetPwdFragment);
			} else {
				CustomToast.makeText(fragment.getActivity(), result.msg, 1500).show();
			}
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
		}
		
	}

}
