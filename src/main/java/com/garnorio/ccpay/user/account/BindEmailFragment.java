/*
 * Binds an email address to the signed-in account through a two-step form. The user enters an
 * email and taps the code button to have a validation code sent to it, then enters the code and
 * confirms. onCreateView inflates the code layout, and initViews wires both buttons to this
 * fragment's onClick, which dispatches on the view id. Confirm runs checkInput and, only when both
 * fields are filled, passes the trimmed email and code to UserSession.updateProfileWithCode under
 * the "email" field. The code button only sends a request after UserSession.isEmail accepts the
 * entered text.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.ValidateCodeBtn;

/**
 * 邮箱绑定
 * 
 * 
 */
public class BindEmailFragment extends BaseFragment implements View.OnClickListener{

	private View rootView;
	private EdittextDeleteLayout emailLayout;
	private ValidateCodeBtn codeButton;
	private EditText codeEdit;

	// 初始化组件
	private void initViews() {
		codeButton = (ValidateCodeBtn) rootView.findViewById(R.id.get_code);
		codeButton.setOnClickListener(this);
		emailLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext);
		emailLayout.editText.setHint(getString(R.string.email));
		codeEdit = (EditText) rootView.findViewById(R.id.edite_code);
		// Caps the email field at 100 characters, whether the text is typed or pasted.
		emailLayout.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.title)).setText(R.string.bind_email);
	}

	// 检查输入框是否为空
	private boolean checkInput() {
		// Fields are checked in screen order, and only the first empty one gets the error and the
		// focus. Because of the trim, whitespace-only input counts as empty.
		if (emailLayout.editText.getText().toString().trim().equals("")) {
			emailLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" + 
					getActivity().getResources().getString(R.string.print_email) + "</font>"));
			emailLayout.editText.requestFocus();
			return false;
		}
		if (codeEdit.getText().toString().trim().equals("")) {
			codeEdit.setError(Html.fromHtml("<font color = '#333333'>" + 
					getActivity().getResources().getString(R.string.code_null) + "</font>"));
			codeEdit.requestFocus();
			return false;
		}
		return true;
	}

	// 提交邮箱
	private void submitEmail() {
		if (checkInput()) {
			String email = emailLayout.editText.getText().toString().trim();
			String code = codeEdit.getText().toString().trim();
			UserSession.updateProfileWithCode(this,getActivity(), "email", email, code);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_code,container,false);
		initViews();
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm) {
			submitEmail();
		} else if (id == R.id.get_code) {
			String email = emailLayout.editText.getText().toString().trim();
			// A rejected address shows the email_error message on the field and stops before any
			// code request is made.
			if(!UserSession.isEmail(email)){
				emailLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" + 
						getActivity().getResources().getString(R.string.email_error) + "</font>"));
				emailLayout.editText.requestFocus();
				return;
			}
			// Sends the same trimmed text that isEmail just accepted.
			codeButton.requestValidateCode(emailLayout.editText.getText().toString().trim(), false);
		}
	}
}
