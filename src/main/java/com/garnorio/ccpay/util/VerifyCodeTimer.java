/*
 * Countdown for a verification-code button: each tick disables the button and shows the seconds
 * left, and onFinish enables it again with its normal look. setButton must be called before start,
 * because both callbacks use the button.
 */
package com.garnorio.ccpay.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.garnorio.ccpay.R;

public class VerifyCodeTimer extends CountDownTimer {
	private Button	button;

	public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setButton(Button button) {
		this.button = button;
	}

	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setClickable(true);
		button.setTextColor(button.getResources().getColorStateList(R.drawable.btn_textcolor));
		button.setBackgroundResource(R.drawable.red_btn_white);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setClickable(false);
		// The seconds are truncated, so 59500 ms left shows as 59.
		button.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(R.drawable.code_rect);
	}

}
