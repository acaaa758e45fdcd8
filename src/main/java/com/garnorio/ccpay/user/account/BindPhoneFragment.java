/*
 * Lets the user change the phone number bound to the account, using the person_code layout. The
 * get-code button sends a verification code to a well-formed number. The confirm button checks the
 * number and the code, then passes them to UserSession.updateProfileWithCode under the field name
 * "phone". onCreateView inflates the layout and then runs initViews, which fills the view fields
 * that every other method reads. An input error is shown on its own field, and focus moves to that
 * field.
 */
package com.garnorio.ccpay.user.account;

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
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ValidateCodeBtn;

/**
 * 变更手机页
 */
public class BindPhoneFragment extends BaseFragment implements OnClickListener {

	/**
	 * Root of the inflated layout; onCreateView sets it and initViews uses it to find each child
	 * view.
	 */
	private View rootView;
	private EdittextDeleteLayout phoneInput;
	private EditText codeInput;
	private ValidateCodeBtn codeButton;

	private void initViews() {
		codeButton = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
		codeButton.setOnClickListener(this);
		phoneInput = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
		phoneInput.editText.setHint(getString(R.string.phone_number));
		// The number input type only changes the keyboard; UserSession.isPhoneNumber checks the
		// actual format before any request is made.
		phoneInput.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput = (EditText) rootView.findViewById(R.id.edite_code);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.bind_phone);
	}

	/**
	 * 验证输入数据是否有效
	 */
	private boolean validateInput() {
		// The checks run in a fixed order: empty phone, bad phone format, empty code. The first
		// failure stops the rest, so only one field shows an error at a time.
		if (phoneInput.editText.getText().toString().trim().equals("")) {
			phoneInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.print_phone)
					+ "</font>"));
			phoneInput.editText.requestFocus();
			return false;
		}
		if (!UserSession.isPhoneNumber(phoneInput.editText.getText()
				.toString().trim())) {
			phoneInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(
							R.string.phone_format) + "</font>"));
			phoneInput.editText.requestFocus();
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

	private void submit() {
		// Nothing is sent unless all three checks pass, and the values are trimmed again here, so
		// " 123 " is sent as "123".
		if(validateInput()){
			UserSession.updateProfileWithCode(this, getActivity(),
					"phone", phoneInput.editText.getText().toString().trim(),
					codeInput.getText().toString().trim());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm) {
			submit();
		} else if (id == R.id.get_code) {
			// The number is checked again here because a code can be requested before confirm is
			// ever pressed; an empty or malformed number gets the format error and no code is
			// requested.
			if (!UserSession.isPhoneNumber(phoneInput.editText.getText()
					.toString().trim())) {
				phoneInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
						+ getActivity().getResources().getString(
								R.string.phone_format) + "</font>"));
				phoneInput.editText.requestFocus();
				return;
			}
			// The true flag is passed for a phone number; FindPwdFragment passes false when the
			// account is an email address.
			codeButton.requestValidateCode(phoneInput.editText.getText()
					.toString().trim(), true);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_code, container, false);
		initViews();
		return rootView;
	}

}
