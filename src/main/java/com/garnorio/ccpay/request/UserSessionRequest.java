/*
 * Request that clears the saved user info when the parent reports the session as invalid. A valid
 * session changes nothing.
 */
package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.network.BaseRequest;
import com.garnorio.ccpay.user.manager.UserSession;

import java.lang.reflect.Type;

public class UserSessionRequest  extends BaseRequest {
	private Context context;

	public UserSessionRequest(Context context, Type type, String method) {
		super(context, type, method);
		this.context = context;
	}

	@Override
	public void onSessionChecked(boolean valid) {
		if (!valid)
			UserSession.saveUserInfo(this.context, null);
	}
}
