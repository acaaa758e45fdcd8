/*
 * Handles the reply to the email password reset. A null reply shows the generic toast_2 message,
 * and a failed reply shows the server's msg. A success shows update_success, pops the fragment
 * back stack to null through RequestHelper, and finishes the hosting activity.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.model.RequestHelper;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.ccpay.R;
import com.garnorio.component.vo.ResultVo;

class EmailResetCallback implements ResultCallback {
	final EmailResetPwdFragment fragment;
	EmailResetCallback(EmailResetPwdFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onResult(Object object, int code) {
		if (object != null) {
			ResultVo<?> vo = (ResultVo<?>) object;
			if (vo != null && vo.isSuccess) {
				// 重置密码成功，关闭界面
				CustomToast.makeText(fragment.getActivity(),
						fragment.getActivity().getResources().getString(
								R.string.update_success), 1500).show();
				// The back stack is popped before finish(), while the fragment manager is still
				// reachable through this fragment.
				RequestHelper.popBackStackTo(null,
						fragment.getFragmentManager());
				fragment.getActivity().finish();
			} else {
				CustomToast.makeText(fragment.getActivity(), vo.msg, 1500)
						.show();

			}
		} else {
			CustomToast.makeText(fragment.getActivity(), R.string.toast_2, 1500).show();
		}
	}
}
