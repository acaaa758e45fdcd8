/*
 * Handles the user.updatePassword reply for PasswordFragment. Success shows an update-success
 * toast and pops the back stack to leave the password page. A failed result shows the server
 * message in a toast, and a missing reply shows a generic error.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class UpdatePwdCallback implements ResultCallback {
	
	final PasswordFragment fragment;
	
	UpdatePwdCallback(PasswordFragment passwordFragment){
		fragment = passwordFragment;
	}

	@Override
	public void onResult(Object obj, int code) {

		if (obj != null) {
			@SuppressWarnings("rawtypes")
			ResultVo result = (ResultVo) obj;
			if (result != null && result.isSuccess) {
				CustomToast.makeText(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.update_success), 1500).show();
				// Popping the back stack returns to the page below the password page.
				fragment.getFragmentManager().popBackStack();
			} else {
				CustomToast.makeText(fragment.getActivity(), result.msg, 1500).show();
			}
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500)
					.show();
		}
	}

}
