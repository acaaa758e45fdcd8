package com.garnorio.ccpay.user.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 搜索框输入监听器：有内容时显示清除按钮
class SearchTextWatcher implements TextWatcher {

	/**
	 * The button shown or hidden is the fragment's emptyButton.
	 */
	final BillFragment fragment;

	SearchTextWatcher(BillFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, clearing included, so the button hides once the box is empty.
		fragment.emptyButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
