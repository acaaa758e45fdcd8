/*
 * Screen for setting a new password after a phone verification step. onCreateView inflates
 * person_findpwd, and initViews binds the fields and reads the phone and code arguments. Pressing
 * confirm runs submitReset, which checks the two fields and sends user.resetPasswordByPhone.
 * PhoneResetCallback closes the screen on success.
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

public class PhoneResetPwdFragment extends BaseFragment implements OnClickListener {
	/**
	 * 输入新密码输入框
	 */
	private EdittextDeleteLayout newPwdEdit;
	/**
	 * 重复新密码输入框
	 */
	private EdittextDeleteLayout retypePwdEdit;
	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * 验证码
	 */
	private String code;
	
	/**
	 * Assigned in onCreateView before initViews, which looks up every child view through it.
	 */
	private View rootView;

	private void initViews() {
		newPwdEdit = (EdittextDeleteLayout) rootView
				.findViewById(R.id.new_pwd);
		retypePwdEdit = (EdittextDeleteLayout) rootView
				.findViewById(R.id.retype_pwd);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.title))
				.setText(R.string.update_pwd);
		// Without arguments, phone and code stay null and go into the request as null.
		if (getArguments() != null) {
			// 获取参数
			phone = getArguments().getString("phone");
			code = getArguments().getString("code");
		}
	}

	/**
	 * 提交重置手机密码
	 */
	@SuppressWarnings("deprecation")
	private void submitReset() {
		// 检测新密码
		String newPasswd = newPwdEdit.editText.getText().toString().trim();
		// The text was trimmed, so spaces alone count as empty. Each failed check marks its field,
		// focuses it and returns, so only the first problem is shown.
		if (newPasswd.equals("")) {
			newPwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.new_pwd)
					+ "</font>"));
			newPwdEdit.editText.requestFocus();
			return;
		}
		// 检测重复密码
		String retypePasswd = retypePwdEdit.editText.getText().toString().trim();
		if (retypePasswd.equals("")) {
			retypePwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.retype_pwd) + "</font>"));
			retypePwdEdit.editText.requestFocus();
			return;
		}
		// 判断两次输入的密码是否一致
		if (!newPasswd.equals(retypePasswd)) {
			retypePwdEdit.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getActivity().getResources().getString(R.string.print_retype) + "</font>"));
			retypePwdEdit.editText.requestFocus();
			return;
		}

		// 网络请求，重置密码
		PaymentParamsRequest request = new PaymentParamsRequest(getActivity());
		TreeMap<String, String> maps = request
				.addMethod("user.resetPasswordByPhone");
		maps.put("phone", phone);
		maps.put("new_password", newPasswd);
		maps.put("code", code);
		// PhoneResetCallback receives the reply, shows any server message and closes the screen
		// only on success.
		PaymentRequests.sendRequest(getActivity(),
				"user.resetPasswordByPhone", request,
				true, null,
				new PhoneResetCallback(this));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm) {
			submitReset();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Shares its layout with the email reset screen.
		rootView = inflater.inflate(R.layout.person_findpwd, container, false);
		initViews();
		return rootView;
	}

}
