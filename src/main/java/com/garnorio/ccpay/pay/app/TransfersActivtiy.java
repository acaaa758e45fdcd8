/*
 * Opened after a successful payment; on creation it only constructs a BindPhoneDialog tied to this
 * activity.
 */
package com.garnorio.ccpay.pay.app;

import android.os.Bundle;

import com.garnorio.ccpay.app.CloseableActivity;
import com.garnorio.ccpay.user.dialog.BindPhoneDialog;

/**
 * 此类用于显示支付成功后，绑定手机号页面
 * 
 */
public class TransfersActivtiy extends CloseableActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new BindPhoneDialog(this);

	}
}
