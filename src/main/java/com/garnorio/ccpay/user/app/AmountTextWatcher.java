package com.garnorio.ccpay.user.app;

import android.text.Editable;
import android.text.TextWatcher;

// 自定义金额输入监听器：输入框有焦点时，输入的数值即为充值金额
class AmountTextWatcher implements TextWatcher {

	final UserTopUpActivity activity;

	AmountTextWatcher(UserTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only typing while the box has focus sets the amount. Text changed while another field
		// has focus is ignored.
		if (activity.otherAmountEdit.hasFocus()) {
			activity.setAmount(s.toString());
		}
	}
}
