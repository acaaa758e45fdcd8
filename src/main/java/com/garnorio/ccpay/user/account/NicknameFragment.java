/*
 * Lets the user set a new nickname. The field is prefilled from the "nick_name" argument, and
 * confirm sends the trimmed text through UserSession.updateProfile under the field name
 * "nick_name". Blank input, including input made only of spaces, shows an error on the field and
 * sends nothing.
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
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

/**
 * 设置昵称（重新设置）
 */
public class NicknameFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	private EdittextDeleteLayout nicknameInput;

	private void submitNickname()  {
		// Because the text is trimmed, "   " counts as empty.
		if(nicknameInput.editText.getText().toString().trim().equals("")){
			nicknameInput.editText.setError(Html.fromHtml("<font color = '#333333'>"
					+ getString(R.string.print_nickname)
					+ "</font>"));
			nicknameInput.editText.requestFocus();
			return;
		}else {
			// Only trimmed text is sent, so " Bob " is saved as "Bob".
			UserSession.updateProfile(this, getActivity(), "nick_name", nicknameInput.editText.getText().toString().trim());
		}
	}

	private void initViews() {
		nicknameInput = (EdittextDeleteLayout) rootView
				.findViewById(R.id.edittext);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.title))
				.setText(R.string.update_nickname);
		nicknameInput.editText.setText(getArguments() != null && getArguments().getString("nick_name") != null && getArguments().getString("nick_name").equals("") ? "" : getArguments().getString("nick_name"));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm) {
			submitNickname();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.person_update_nickname, container, false);
		initViews();
		return rootView;
	}

}
