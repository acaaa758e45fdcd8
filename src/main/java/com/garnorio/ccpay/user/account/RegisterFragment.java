/*
 * Registers a new account by username and password. initViews wires the confirm and user-protocol
 * views to onClick. Confirm runs register, which checks both fields and builds a "user.register"
 * parameter set with signup_type "username". It sends that set as a task request whose response
 * type comes from RegisterResultTypeToken and whose reply goes to RegisterResultListener. The
 * protocol view opens the service terms page in BrowserActivity. accountLayout is package-visible,
 * and RegisterResultListener reads the entered name back from it after a successful registration.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import java.lang.reflect.Type;
import java.util.TreeMap;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

	// 布局View
	private View rootView;
	// 用户名
	EdittextDeleteLayout accountLayout;
	// 密码
	private EdittextDeleteLayout passwordLayout;

	/** 初始化View **/
	private void initViews() {
		accountLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittextname);
		passwordLayout = (EdittextDeleteLayout) rootView.findViewById(R.id.edittext_pwd);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		rootView.findViewById(R.id.user_protocol).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.username_register);
	}

	// 注册
	private void register() {
		String name = accountLayout.editText.getText().toString().trim();
		String pwd = passwordLayout.editText.getText().toString().trim();
		// Username is checked before password, and only the first empty field gets the error and
		// the focus. Whitespace-only input counts as empty because both values were trimmed.
		if (name == null || name.equals("")) {
			accountLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" + getActivity().getResources().getString(R.string.print_username) + "</font>"));
			accountLayout.editText.requestFocus();
			return;
		} else if (pwd.equals("")) {
			passwordLayout.editText.setError(Html.fromHtml("<font color = '#333333'>" + getActivity().getResources().getString(R.string.print_pwd) + "</font>"));
			passwordLayout.editText.requestFocus();
			return;
		}
		PaymentParamsRequest paramsRequest = new PaymentParamsRequest(getActivity());
		// addMethod returns the TreeMap that the form fields are added to. paramsRequest itself is
		// what gets set on the task request.
		TreeMap params = paramsRequest.addMethod("user.register");
		params.put("username", name);
		params.put("password", pwd);
		params.put("signup_type", "username");
		// 请求注册
		Type responseType = new RegisterResultTypeToken(this).getType();
		// The method name listed here matches the one added to the parameters.
		UserSessionTaskRequest taskRequest = PaymentRequests.newMultiRequest(getActivity(), responseType, true, null, new String[] { "user.register" });
		taskRequest.setCallback(new RegisterResultListener(this));
		taskRequest.setParams(paramsRequest);
		taskRequest.execute(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_register, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm) {
			register();
		} else if (id == R.id.user_protocol) {
			Intent browserIntent = new Intent(getActivity(), BrowserActivity.class);
			// Unlike message links, no title extra is passed with this page.
			browserIntent.putExtra("httpUrl", "http://api.payments.example/help/payment/serviceterm");
			startActivity(browserIntent);
		}
	}
}
