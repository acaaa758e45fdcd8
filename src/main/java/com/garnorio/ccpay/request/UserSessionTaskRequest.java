/*
 * Task request, optionally showing a loading message, that wipes the saved user info when the
 * parent's session check reports the session invalid.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.network.BaseTaskRequest;
import com.garnorio.ccpay.user.manager.UserSession;

import java.lang.reflect.Type;

public class UserSessionTaskRequest extends BaseTaskRequest {
	private Context context;

	public UserSessionTaskRequest(Context context, Type type, String... methods) {
		super(context, type, methods);
		this.context = context;
	}

	/**
	 * showLoading and loadingMsg go straight to the parent task request.
	 */
	public UserSessionTaskRequest(Context context, Type type, boolean showLoading,
			String loadingMsg, String... methods) {
		super(context, type, showLoading, loadingMsg, methods);
		this.context = context;
	}

	@Override
	public void onSessionChecked(boolean valid) {
		// Saving null user info logs the user out locally.
		if (!valid)
			UserSession.saveUserInfo(this.context, null);
	}
}
