/*
 * Loads the message list for SmsMessageFragment. On a successful response with results, it passes
 * the returned list to MessageHelper.markReadStatus before the base request handles the response
 * as usual.
 */
package com.garnorio.ccpay.user.account;

import android.content.Context;

import com.garnorio.ccpay.request.UserSessionRequest;
import com.garnorio.ccpay.user.manager.MessageHelper;
import com.garnorio.component.vo.ResultVo;

import java.lang.reflect.Type;
import java.util.List;

class MessageListLoader extends UserSessionRequest {

	final SmsMessageFragment fragment;
	private Context context;
	
	public MessageListLoader(SmsMessageFragment fragment, Context context, Type type, String method) {
		super(context, type, method);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onResponse(ResultVo<?> resultVo, int statusCode) {
		if (resultVo.isSuccess && resultVo.results != null) {
			MessageHelper.markReadStatus(context, (List) resultVo.results);
		}
		// Runs after the marking, so the base handling sees the marked list. Failed responses and
		// responses without results go straight through unchanged.
		super.onResponse(resultVo, statusCode);
	}
}
