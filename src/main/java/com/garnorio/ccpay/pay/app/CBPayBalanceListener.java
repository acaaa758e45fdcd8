/*
 * Refreshes the CBPay balance card whenever a shared preference changes. It reads the user's
 * ccplay_money from UserSession and writes it to the account_residue text view, followed by a
 * space and the CB unit string. It also stores the same value on the activity's cbPayInfo.
 */
package com.garnorio.ccpay.pay.app;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.manager.UserSession;

/**
 * 有点点支付中余额卡片响应的监听
 *
 */
class CBPayBalanceListener implements OnSharedPreferenceChangeListener {
	final CBPayActivity activity;
	
	CBPayBalanceListener(CBPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The changed key is not checked, so any change triggers a refresh. When there is no user
		// info, nothing is updated.
		if (UserSession.getUserInfo() != null) {
			float money = UserSession.getUserInfo().ccplay_money;
			((TextView)activity.findViewById(R.id.account_residue)).setText(new StringBuilder(String.valueOf(UserSession.getUserInfo().ccplay_money))
																												 .append(" ")
																												 .append(activity.getString(R.string.ccpay_cb)).toString());
			activity.cbPayInfo.ccplayMoney = new StringBuilder(String.valueOf(money)).toString();
		}
	}
	
}
