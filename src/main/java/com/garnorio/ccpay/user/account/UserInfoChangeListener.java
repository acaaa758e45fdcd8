/*
 * Keeps the user center in step with the stored user data. Any change to the user preferences,
 * whatever the key, reloads the cached user from UserSession into the fragment's shared userInfo
 * field. It then redraws the fragment's labels, but only when a user is present.
 */
package com.garnorio.ccpay.user.account;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.garnorio.ccpay.user.manager.UserSession;

/**
 * SharedPreference改变监听器
 */
class UserInfoChangeListener implements
		OnSharedPreferenceChangeListener {
	final UserCenterFragment owner;
	UserInfoChangeListener(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
			String key) {
		// Every key change triggers a reload. When the session has no user, userInfo becomes null
		// and the labels keep their last values.
		owner.userInfo = UserSession.getUserInfo();
		if (owner.userInfo != null) {
			owner.refreshUserInfo();
		}

	}
}
