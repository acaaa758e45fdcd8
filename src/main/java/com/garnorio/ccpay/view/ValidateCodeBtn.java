/*
 * Button that asks the server to send a verification code to a phone number or email address.
 * requestValidateCode builds a request naming one API method and runs it through a UserSession
 * multi-request. It hands the result to ValidateCodeCallback, which starts codeTimer on success.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.util.VerifyCodeTimer;

/**
 * 验证码获取按钮
 * 
 */
public class ValidateCodeBtn extends Button {
	Context context;
	VerifyCodeTimer codeTimer;

	public ValidateCodeBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 60 000 ms in total with a 1000 ms tick; the timer gets this button, and
		// ValidateCodeCallback starts it only after a successful request.
		codeTimer = new VerifyCodeTimer(60 * 1000L, 1000L);
		codeTimer.setButton(this);
	}

	/**
	 * 请求验证码
	 * 
	 * @param account
	 * @param phone
	 *            true：为手机号码，否则为邮箱
	 */
	public void requestValidateCode(String account, boolean phone) {

		PaymentParamsRequest request = new PaymentParamsRequest(getContext());
		String apiName;
		if (phone) {
			apiName = "user.sendValidateCode";
			request.addMethod(apiName).put("phone", account);
		} else {
			apiName = "user.sendEmailValidateCode";
			request.addMethod(apiName).put("email", account);
		}

		UserSessionTaskRequest taskRequest = UserSession.newMultiRequest(context, new UserInfoResultType(this).getType(), true, getResources().getString(R.string.get_code), new String[]{apiName});
		taskRequest.setCallback(new ValidateCodeCallback(this));
		taskRequest.setParams(request);
		taskRequest.execute(1, 5000, 0);
	}
}
