/*
 * Handles the code request's result by showing a 1500 ms CustomToast. On success it shows the
 * code_phone text and starts codeTimer, on a failed result it shows the server's msg, and when no
 * result arrived it shows the toast_2 text.
 */
package com.garnorio.ccpay.view;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;
import com.garnorio.callback.ResultCallback;

class ValidateCodeCallback implements ResultCallback {

	final ValidateCodeBtn validateCodeBtn;

	ValidateCodeCallback(ValidateCodeBtn validateCodeBtn) {
		this.validateCodeBtn = validateCodeBtn;
	}

	@Override
	public void onResult(Object object, int resultCode) {

		if (object != null) {
			// Unchecked cast: object must be the ResultVo<UserInfo> produced for this request, or
			// a ClassCastException follows.
			ResultVo<UserInfo> result = (ResultVo<UserInfo>) object;
			if (result != null && result.isSuccess) {
				CustomToast.makeText(validateCodeBtn.context, validateCodeBtn.getResources().getString(R.string.code_phone), 1500).show();
				validateCodeBtn.codeTimer.start();
			} else {
				CustomToast.makeText(validateCodeBtn.context, result.msg, 1500).show();
			}

		} else {
			CustomToast.makeText(validateCodeBtn.context, validateCodeBtn.getResources().getString(R.string.toast_2), 1500).show();
		}

	}
}
