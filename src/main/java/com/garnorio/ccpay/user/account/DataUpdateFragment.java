/*
 * Shows the current phone number or email address passed in its arguments, and on confirm opens
 * the matching change screen with that value. The "type" argument picks both the title and the
 * next page: 1 means phone, 2 means email. Any other value, or no arguments at all, leaves type at
 * 0, so no title is set and confirm opens nothing.
 */
package com.garnorio.ccpay.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.fragment.BaseFragment;

/**
 * 變更數據頁面
 */
public class DataUpdateFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	private TextView valueView;
	/**
	 * Read from the arguments in initViews; 1 selects the phone screen and 2 the email screen.
	 */
	private int type;

	private void initViews() {
		valueView = (TextView) rootView.findViewById(R.id.edittext);
		// 获取Fragment传过来的参数
		if(getArguments() != null){
			type = getArguments().getInt("type");
			valueView.setText(getArguments().getString("data")); 
		}
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		if(type == 1){
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.phone);
		}else if(type == 2){
		((TextView) rootView.findViewById(R.id.title)).setText(R.string.email);
		}

	}

	private void submit() {
		// The entered value goes to the next page as its arguments.
		Bundle bundle = new Bundle();
		bundle.putString("data", valueView.getText().toString());
		// A type other than 1 or 2 still builds the bundle but opens no page.
		if(type == 1){
			// 手机变更页面
			BindPhoneFragment fragment = new BindPhoneFragment();
			fragment.setArguments(bundle);
			switchFragment(this, fragment);
		}else if(type == 2){
			// 邮箱变更页面
			BindEmailFragment fragment = new BindEmailFragment();
			fragment.setArguments(bundle);
			switchFragment(this, fragment);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm) {
			submit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_data_update, container, false);
		initViews();
		return rootView;
	}

}
