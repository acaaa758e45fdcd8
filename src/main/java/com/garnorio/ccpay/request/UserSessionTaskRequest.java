package com.garnorio.ccpay.request;

import android.content.Context;

import com.garnorio.network.BaseTaskRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

import java.lang.reflect.Type;

public class UserSessionTaskRequest extends BaseTaskRequest {
	private Context context;

	public UserSessionTaskRequest(Context context, Type type, String... argss) {
		super(context, type, argss);
		this.context = context;
	}

	public UserSessionTaskRequest(Context context, Type type, boolean paramBoolean1,
			String url, String... argss) {
		super(context, type, paramBoolean1, url, argss);
		this.context = context;
	}

	@Override
	public void onSessionChecked(boolean paramBoolean) {
		if (!paramBoolean)
			UserSession.saveUserInfo(this.context, (UserInfo) null);
	}
}
