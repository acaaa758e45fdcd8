/*
 * Preference-change listener that ignores which key changed and re-reads the session's UserInfo.
 * It shows BarLayout's red_text view when sdkMessage_count is above zero and makes it INVISIBLE,
 * keeping its space, otherwise.
 */
package com.garnorio.ccpay.view;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

class MessageCountListener implements OnSharedPreferenceChangeListener {

	final BarLayout barLayout;

	MessageCountListener(BarLayout barLayout) {
		this.barLayout = barLayout;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		UserInfo userInfo = UserSession.getUserInfo();
		if (userInfo != null) {
			// A null or empty count is treated as 0, so "3" shows red_text while "" or "0" hides
			// it.
			int count = TextUtils.isEmpty(userInfo.sdkMessage_count) ? 0 : Integer.parseInt(userInfo.sdkMessage_count);
			barLayout.findViewById(R.id.red_text).setVisibility((count > 0) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
