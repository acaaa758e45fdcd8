/*
 * Screen for setting a new password after an email verification step. onCreateView inflates
 * person_findpwd, and initViews binds the two password fields and reads the email and code
 * arguments. Pressing confirm runs submitReset, which checks the two fields and sends
 * user.resetPasswordByEmail. EmailResetCallback handles the reply.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import java.util.TreeMap;

public class EmailResetPwdFragment extends BaseFragment implements OnClickListener {

	/**
	 * 输入新密码输入框
	 */
	private EdittextDeleteLayout newPwdEdit;
	/**
	 * 重复新密码输入框
	 */
	private EdittextDeleteLayout retypePwdEdit;
	/**
	 *  邮箱
	 */
	private String email;
	/**
	 *  邮箱验证码
	 */
	private String code;
	
	/**
	 * Set in onCreateView before initViews runs, because initViews finds every child view through
	 * it.
	 */
	private View rootView;

	/**
	 * The email (under the key "phone") and code come from the arguments; without arguments both
	 * stay null and are sent as null.
	 */
	private void initViews() {
		newPwdEdit = (EdittextDeleteLayout) rootView
				.findViewById(R.id.new_pwd);
		retypePwdEdit = (EdittextDeleteLayout) rootView
				.findViewById(R.id.retype_pwd);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.title))
				.setText(R.string.update_pwd);
		if (getArguments() != null) {
			// 获取参数
			email = getArguments().getString("phone");
			code = getArguments().getString("code");
		}
	}

	/**
	 * 提交重置邮箱密码
	 */
	@SuppressWarnings("deprecation")
	private void submitReset() {
		// Both fields are trimmed, so input made only of spaces counts as empty.
		String newPasswd = newPwdEdit.editText.getText().toString().trim();
		// The checks run in a fixed order: empty new password, then empty retype, then a mismatch.
		// Each failure marks its field, focuses it and returns, so only the first problem is
		// shown.
		if (newPasswd.equals("")) {
			newPwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.new_pwd)
					+ "</font>"));
			newPwdEdit.editText.requestFocus();
			return;
		}
		String retypePasswd = retypePwdEdit.editText.getText().toString().trim();
		if (retypePasswd.equals("")) {
			retypePwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.retype_pwd) + "</font>"));
			retypePwdEdit.editText.requestFocus();
			return;
		}
		// Equality is checked on the trimmed text, the same value that gets sent.
		if (!newPasswd.equals(retypePasswd)) {
			retypePwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.print_retype) + "</font>"));
			retypePwdEdit.editText.requestFocus();
			return;
		}

		// 网络请求，重置密码
		PaymentParamsRequest request = new PaymentParamsRequest(getActivity());
		TreeMap<String, String> maps = request
				.addMethod("user.resetPasswordByEmail");
		// The email is sent with the emailed code as email_code.
		maps.put("email", email);
		maps.put("new_password", newPasswd);
		maps.put("email_code", code);
		// Only reached when both trimmed passwords are non-empty and equal. EmailResetCallback
		// gets the reply and closes the screen only on success.
		PaymentRequests.sendRequest(getActivity(),
				"user.resetPasswordByEmail", request, true,
				null,
				new EmailResetCallback(this));

	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is registered with this listener.
		if (v.getId() == R.id.confirm) {
			submitReset();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the same layout as the phone reset screen, so the new_pwd, retype_pwd and confirm
		// ids are shared.
		rootView = inflater.inflate(R.layout.person_findpwd, container, false);
		initViews();
		return rootView;
	}
}
