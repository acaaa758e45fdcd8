/*
 * When the custom amount field gains focus, all preset buttons are deselected (null matches none
 * of them) and the field's current text becomes the amount. Losing focus changes nothing.
 */
package com.garnorio.ccpay.user.app;

import android.view.View;

// 自定义金额编辑框事件监听器
class AmountFocusListener implements View.OnFocusChangeListener {

	final UserTopUpActivity activity;

	AmountFocusListener(UserTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.selectAmountButton(null);
			String amount = activity.otherAmountEdit.getText().toString();
			activity.setAmount(amount);
		}
	}

}
