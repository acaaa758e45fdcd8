/*
 * Floating assistant bar that builds on the draggable overlay in DragLinearLayout. While attached
 * to a window it keeps a MessageCountListener registered on the user preferences. On detach it
 * clears the SDK's barLayout reference and unregisters that listener. Tapping the show_suspersion
 * button opens UserInfoActivity, and reset hides the bar together with its red_text badge.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.manager.UserSession;

/**
 * 小助手布局
 * 
 */
public class BarLayout extends DragLinearLayout implements OnClickListener {
	private OnSharedPreferenceChangeListener prefListener;
	
	public BarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BarLayout(Context context) {
		super(context);
	}

	/**
	 * 注册监听器
	 */
	private void registerPrefListener() {
		// 注册监听器
		prefListener = new MessageCountListener(this);
		UserSession.getUserPrefs().registerOnSharedPreferenceChangeListener(prefListener);
		// Calling the listener once by hand, with null key and prefs, makes it run at registration
		// time instead of only after the next preference change, so the listener has to accept
		// nulls.
		prefListener.onSharedPreferenceChanged(null, null);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 注册监听器
		registerPrefListener();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the SDK singleton's field so it no longer refers to this bar once it has left the
		// window.
		CCPaySdk.getInstance().barLayout = null;
		Log.i("ccpay", "onDetachedFromWindow");
		// 解注册监听器
		if (prefListener != null)
			UserSession.getUserPrefs().unregisterOnSharedPreferenceChangeListener(prefListener);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		/* 初始化弹出页面按钮 */
		findViewById(R.id.show_suspersion).setOnClickListener(this);
	}

	/**
	 * 退出登录时隐藏小助手和消息红点，下次登录再显示
	 */
	public void reset() {
		dismiss();
		// INVISIBLE rather than GONE keeps the badge's space, so the bar's size does not change
		// when the badge comes back.
		findViewById(R.id.red_text).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, because show_suspersion is the only view this class
		// registers for clicks.
		Intent intent = new Intent(getContext(), UserInfoActivity.class);
		getContext().startActivity(intent);
	}

}
