/*
 * Shared click handler for the top-up screen. A click on the top-up button submits the recharge. A
 * click on any preset amount button clears and unfocuses the custom amount field, highlights that
 * button and makes its tag the selected amount.
 */
package com.garnorio.ccpay.user.app;

import android.view.View;

// 自定义充值数按钮事件监听器
public class AmountClickListener implements View.OnClickListener {

	final UserTopUpActivity activity;

	public AmountClickListener(UserTopUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.topUpButton) {
			activity.submitRecharge();
			return;
		}
		activity.otherAmountEdit.setText("");
		activity.otherAmountEdit.clearFocus();
		activity.selectAmountButton(v);
		// The tag holds the bare number, for example "50", while the button text adds the coin
		// label.
		activity.setAmount(v.getTag().toString());
	}
}
