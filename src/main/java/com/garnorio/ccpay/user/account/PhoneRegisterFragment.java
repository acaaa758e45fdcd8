/*
 * Registers a new account from a phone number, a password and a verification code. Get-code checks
 * the phone format and asks ValidateCodeBtn for a code. Confirm checks that the three fields are
 * not blank, then sends user.register with signup_type "phone" as a multi-request;
 * UserInfoResultType gives the reply type Map<String, ResultVo<UserInfo>>. RegisterCallback
 * handles the result and reads phoneInput, which is why that field has package access. Two other
 * buttons switch to RegisterFragment or open the service terms in BrowserActivity.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ValidateCodeBtn;

import java.util.TreeMap;

/**
 * 手机注册类
 */
public class PhoneRegisterFragment extends BaseFragment implements OnClickListener {

	/**
	 * Package access lets RegisterCallback read the phone number and use it as the login name.
	 */
	EdittextDeleteLayout phoneInput;
	private EdittextDeleteLayout passwordInput;
	private EditText codeInput;
	private ValidateCodeBtn codeButton;
	private View rootView;

	private void initViews() {
		phoneInput = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext_phone);
		passwordInput = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext_pwd);
		codeInput = (EditText) rootView.findViewById(R.id.edite_code);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		rootView.findViewById(R.id.register_user).setOnClickListener(this);
		codeButton = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
		codeButton.setOnClickListener(this);
		rootView.findViewById(R.id.user_protocol).setOnClickListener(this);
		// The password variation masks the typed characters.
		passwordInput.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		phoneInput.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.phone_register);
	}

	private void register() {
		String phone = phoneInput.editText.getText().toString().trim();
		// Confirm only checks that each field is not blank; unlike get-code, it does not test the
		// phone format here.
		if (phone.equals("")) {
			phoneInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.print_phone)
					+ "</font>"));
			phoneInput.editText.requestFocus();
			return;
		}
		String password = passwordInput.editText.getText().toString().trim();
		if (password.equals("")) {
			passwordInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.print_pwd)
					+ "</font>"));
			passwordInput.editText.requestFocus();
			return;
		}
		String code = codeInput.getText().toString().trim();
		if (code.equals("")) {
			codeInput.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.code_null)
					+ "</font>"));
			codeInput.requestFocus();
			return;
		}

		PaymentParamsRequest mParams = new PaymentParamsRequest(getActivity());
		TreeMap<String, String> map = mParams.addMethod("user.register");
		map.put("phone", phone);
		map.put("password", password);
		map.put("code", code);
		map.put("signup_type", "phone");

		// The method-name array holds a single entry, and UserInfoResultType's getType() supplies
		// the generic reply type for the request.
		UserSessionTaskRequest request = PaymentRequests.newMultiRequest(getActivity(),
				new UserInfoResultType(this).getType(), true, null,
				new String[]{"user.register"});

		// The callback and parameters are set before execute, which is called with 1 and starts
		// the request.
		request.setCallback(new RegisterCallback(this));
		request.setParams(mParams);
		request.execute(1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm) {
			register();
		} else if (id == R.id.register_user) {
			switchFragment(this, new RegisterFragment());
		} else if (id == R.id.user_protocol) {
			Intent intent = new Intent(getActivity(), BrowserActivity.class);
			// The terms page address is passed to BrowserActivity as the "httpUrl" extra.
			intent.putExtra("httpUrl", "http://android-api.example/help/payment/serviceterm");
			startActivity(intent);
		} else if (id == R.id.get_code) {
			// A malformed number gets a toast rather than a field error, and no code is requested.
			if (!UserSession.isPhoneNumber(phoneInput.editText.getText()
					.toString().trim())) {
				CustomToast.makeText(getActivity(),getString(R.string.phone_format), 1500).show();
				return;
			}
			codeButton.requestValidateCode(phoneInput.editText.getText().toString().trim(), true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_phone_register, container, false);
		initViews();
		return rootView;
	}

}
