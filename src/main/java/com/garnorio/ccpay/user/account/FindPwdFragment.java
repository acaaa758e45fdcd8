/*
 * First step of password recovery: the user enters a phone number or email address, asks for a
 * code, then confirms so the server can check the pair. Pressing get-code sets phoneMode from the
 * account text and requests the code with a phone or email flag. Confirm validates the fields and
 * calls user.checkPhone or user.checkEmail, depending on phoneMode. The reply goes to
 * PhoneVerifyCallback or EmailVerifyCallback; these read accountInput and codeInput directly and
 * move on to the matching reset page.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ValidateCodeBtn;

import java.util.TreeMap;

/**
 * 找回密码第一步（验证帐号）
 */
public class FindPwdFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	/**
	 * Package access lets the verify callbacks read the account and code after the request
	 * returns.
	 */
	EdittextDeleteLayout accountInput;
	EditText codeInput;
	private Button confirmButton;
	private ValidateCodeBtn codeButton;
	/**
	 * Set only when get-code is pressed: true if the account looked like a phone number at that
	 * moment. It defaults to false, so confirming without ever requesting a code takes the email
	 * path.
	 */
	private boolean phoneMode;

	private void initViews() {
		accountInput = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
		codeInput = (EditText) rootView.findViewById(R.id.edite_code);
		codeButton = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
		codeButton.setOnClickListener(this);
		accountInput.editText.setHint(getString(R.string.find_pwd));
		// 限制帐号长度
		accountInput.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50)});
		
		confirmButton = (Button) rootView.findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);
		confirmButton.setText(getString(R.string.finish_verify));
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.retrieve_pwd);
	}

	/**
	 * 验证输入数据是否有效
	 */
	private boolean validateInput() {
		if (accountInput.editText.getText().toString().trim().equals("")) {
			accountInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.find_pwd_format)
					+ "</font>"));
			accountInput.editText.requestFocus();
			return false;
		}
		
		// The account must pass either the phone check or the email check; for example, "abc"
		// fails both and is rejected.
		if (!UserSession.isPhoneNumber(accountInput.editText.getText().toString()
				.trim()) && !UserSession.isEmail(accountInput.editText.getText().toString().trim())) {
			accountInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(
							R.string.find_pwd_format) + "</font>"));
			accountInput.editText.requestFocus();
			return false;
		}
		
		if (codeInput.getText().toString().trim().equals("")) {
			codeInput.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.code_null)
					+ "</font>"));
			codeInput.requestFocus();
			return false;
		}
		return true;
	}
	
	private void verifyEmail(){
		PaymentParamsRequest mParams = new PaymentParamsRequest(getActivity());
		// addMethod returns the parameter map for this method; as a TreeMap it keeps the
		// parameters sorted by key.
		TreeMap<String, String> map = mParams.addMethod("user.checkEmail");
		map.put("email", accountInput.editText.getText().toString().trim());
		map.put("email_code", codeInput.getText().toString().trim());
		// The callback moves to the reset page only after the server accepts the code.
		PaymentRequests.sendRequest(getActivity(), "user.checkEmail", mParams, true, null, new EmailVerifyCallback(this));
	}
	
	private void verifyPhone(){
		PaymentParamsRequest mParams = new PaymentParamsRequest(getActivity());
		TreeMap<String, String> map = mParams.addMethod("user.checkPhone");
		map.put("phone", accountInput.editText.getText().toString().trim());
		map.put("code", codeInput.getText().toString().trim());
		PaymentRequests.sendRequest(getActivity(), "user.checkPhone", mParams, true, null, new PhoneVerifyCallback(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.confirm){
			if(validateInput()){
				// Uses the mode from the last get-code press rather than the current text, so
				// editing the account afterwards does not change which check is sent.
				if(!phoneMode){
					verifyEmail();
				}else {
					verifyPhone();
				}
			}
		}else if(id == R.id.get_code){
			// Unlike validateInput, a bad account here gets a toast instead of a field error, and
			// no code is requested.
			if(!UserSession.isPhoneNumber(accountInput.editText.getText().toString()
					.trim()) && !UserSession.isEmail(accountInput.editText.getText().toString().trim())) {
				CustomToast.makeText(getActivity(), getString(R.string.find_pwd_format), 1500).show();
				return;
			}
			// The phone format is tested first, so text that passes it always takes the phone
			// route, even if it would also pass the email check.
			if(UserSession.isPhoneNumber(accountInput.editText.getText().toString().trim())){
				phoneMode = true;
				codeButton.requestValidateCode(accountInput.editText.getText().toString().trim(), true);
			}else {
				phoneMode = false;
				codeButton.requestValidateCode(accountInput.editText.getText().toString().trim(), false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_code, container, false);
		initViews();
		return rootView;
	}

}
