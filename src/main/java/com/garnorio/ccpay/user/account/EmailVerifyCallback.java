/*
 * Handles the reply to the email check sent by FindPwdFragment.verifyEmail. On success it reads
 * the account and code that are still in that fragment's fields and opens EmailResetPwdFragment
 * with them as arguments. A failed result shows the server message in a toast, and a missing reply
 * shows a generic toast.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class EmailVerifyCallback implements ResultCallback {
	
	final FindPwdFragment fragment;
	
	EmailVerifyCallback(FindPwdFragment findPwdFragment){
		fragment = findPwdFragment;
	}

	@Override
	public void onResult(Object obj, int code) {
		if (obj != null) {
			@SuppressWarnings("rawtypes")
			ResultVo result = (ResultVo) obj;
			if (result != null && result.isSuccess) {
				EmailResetPwdFragment emailResetPwdFragment = new EmailResetPwdFragment();
				Bundle emailParams = new Bundle();
				// The account text goes under the key "phone", the same key that
				// PhoneVerifyCallback uses; the code goes under "code".
				emailParams.putString("phone", fragment.accountInput.editText.getText().toString().trim());
				emailParams.putString("code", fragment.codeInput.getText().toString().trim());
				emailResetPwdFragment.setArguments(emailParams);
				fragment.switchFragment(fragment, emailResetPwdFragment);
			} else {
				CustomToast.makeText(fragment.getActivity(), result.msg, 1500).show();
			}
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
		}
		
	}

}
