/*
 * User center screen, shown over a loading view. bindViews hooks up every row and button,
 * registers a preferences listener, and loads the getProfile and floatInUsercenter calls in one
 * request. refreshUserInfo copies the cached UserSession user into the labels. Taps open the
 * sub-screens for nickname, phone, email, password, vouchers, bills and messages, or start a
 * refresh, top-up, help or logout. userInfo is shared with UserInfoChangeListener, which updates
 * it whenever the user preferences change. The listener is unregistered in onDestroy.
 */
package com.garnorio.ccpay.user.account;

import android.content.Intent;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.fragment.LoadingFragment;
import com.garnorio.ccpay.model.CcPayFlow;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.user.dialog.BindPhoneDialog;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.CCActivtiyWindowView;

public class UserCenterFragment extends LoadingFragment implements
		OnClickListener {

	private View rootView;
	/**
	 * 用户姓名
	 */
	private TextView userNameText;
	/**
	 * 昵称
	 */
	private TextView nickNameText;
	/**
	 * 手机状态
	 */
	private TextView phoneText;
	/**
	 * 邮箱状态
	 */
	private TextView emailText;
	/**
	 * 余额
	 */
	private TextView balanceText;
	/**
	 * 代金券
	 */
	private TextView voucherText;
	/**
	 * 用户信息
	 */
	UserInfo userInfo;
	/**
	 * 刷新动画
	 */
	private Animation rotateAnim;
	/**
	 * 刷新布局
	 */
	private LinearLayout refreshLayout;
	/**
	 * 全部资料
	 */
	private RelativeLayout rootLayout;
	/**
	 * 刷新动画图片
	 */
	private ImageView refreshIcon;
	/**
	 * 监听器
	 */
	private OnSharedPreferenceChangeListener prefListener;

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		// Every row uses this fragment as its click listener, and onClick tells them apart by view
		// id.
		rootView.findViewById(R.id.layout_nickName)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_phone)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_email)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_updatepwd)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_voucher)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_help)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_bill)
				.setOnClickListener(this);
		rootView.findViewById(R.id.layout_sms)
				.setOnClickListener(this);
		rootView.findViewById(R.id.exit_login)
				.setOnClickListener(this);
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout_pserson);
		userNameText = (TextView) rootView
				.findViewById(R.id.userName);
		refreshLayout = (LinearLayout) rootView
				.findViewById(R.id.refresh_layout);
		nickNameText = (TextView) rootView
				.findViewById(R.id.nickName);
		phoneText = (TextView) rootView.findViewById(R.id.phone);
		emailText = (TextView) rootView.findViewById(R.id.email);
		refreshIcon = (ImageView) rootView
				.findViewById(R.id.refresh);
		balanceText = (TextView) rootView
				.findViewById(R.id.balance);
		voucherText = (TextView) rootView
				.findViewById(R.id.voucher_num);
		rootView.findViewById(R.id.btn_topup).setOnClickListener(this);
		rootView.findViewById(R.id.exit_login).setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.title))
				.setText(R.string.person_info);
		// 注册监听刷新用户数据
		registerPrefListener();
		rotateAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.img_bar_loading);
		// 进入界面开启加载数据
		loadProfile();
	}

	/**
	 * 显示消息窗口
	 * 
	 */
	void showMessageWindow(MsgVo msgVo) {
		CCActivtiyWindowView windowView = (CCActivtiyWindowView) LayoutInflater
				.from(getActivity()).inflate(R.layout.cc_play_window, null,
						false);
		// 设置底部高度是60dp
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtils.dipToPx(getActivity(), 60.0f));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The window is inflated with no parent, then added at the bottom of rootLayout at a fixed
		// 60dp height. Data is set only after it is in the layout.
		rootLayout.addView(windowView, params);
		windowView.setData(msgVo);
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		PaymentParamsRequest request = new PaymentParamsRequest(getActivity());
		request.addMethod("user.logout");
		// The request carries only the method. LogoutCallback handles the reply, which ends the
		// session and closes the activity on success.
		UserSession.sendRequest(getActivity(), "user.logout",
				request, true, null,
				new LogoutCallback(this));

	}

	/**
	 * 注册监听
	 */
	private void registerPrefListener() {
		// The listener is kept in a field because SharedPreferences holds registered listeners
		// only weakly, and onDestroy must unregister this same instance.
		prefListener = new UserInfoChangeListener(this);
		UserSession.getUserPrefs().registerOnSharedPreferenceChangeListener(
				prefListener);
	}

	/**
	 * 开启请求
	 */
	private void loadProfile() {
		PaymentParamsRequest request = new PaymentParamsRequest(getActivity());
		// Both methods go into one request. load receives the same two names together with the
		// profile type token and ProfileLoadCallback.
		request.addMethod("user.getProfile");
		request.addMethod("sdkMessage.floatInUsercenter");
		load(new ProfileTypeToken(this).getType(), request,
				new ProfileLoadCallback(this), "user.getProfile",
				"sdkMessage.floatInUsercenter");
	}

	/**
	 * 刷新用户资料
	 */
	final void refreshUserInfo() {
		// Reads the cached user again. With no user, the labels keep their old text.
		userInfo = UserSession.getUserInfo();
		if (userInfo != null) {
			userNameText.setText(userInfo.username);
			nickNameText.setText(userInfo.nick_name);
			// An empty or null phone shows nobind, and any other value shows isbind. The selected
			// state follows the same test so the row can be styled.
			phoneText.setText(userInfo.phone != null
					&& !userInfo.phone.equals("") ? getResources().getString(
					R.string.isbind) : getResources().getString(R.string.nobind));
			phoneText.setSelected(userInfo.phone != null
					&& !userInfo.phone.equals(""));
			emailText.setText(userInfo.email != null
					&& !userInfo.email.equals("") ? getResources().getString(
					R.string.isbind) : getResources().getString(R.string.nobind));
			emailText.setSelected(userInfo.email != null
					&& !userInfo.email.equals(""));
			// For example, ccplay_money 12 shows as 12 followed by the cc_coin text and a trailing
			// space.
			balanceText.setText(String.valueOf(userInfo.ccplay_money)
					+ getResources().getString(R.string.cc_coin) + " ");
			voucherText.setText(String.valueOf(userInfo.coupon_count)
					+ getResources().getString(R.string.voucher_num));
			// A null or empty count reads as 0. Any other value must be a whole number, or
			// parseInt throws NumberFormatException. The red badge shows only for a count above 0.
			int unreadNum = TextUtils.isEmpty(userInfo.sdkMessage_count) ? 0
					: Integer.parseInt(userInfo.sdkMessage_count);
			rootView.findViewById(R.id.red_text).setVisibility(
					unreadNum > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_nickName) {
			NicknameFragment fragment = new NicknameFragment();
			// The nickname screen gets the current name only when user info has loaded. Otherwise
			// it opens with no arguments.
			if (userInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("nick_name", userInfo.nick_name);
				fragment.setArguments(bundle);
			}
			switchFragment(this, fragment);
		} else if (id == R.id.layout_phone) {
			// A bound phone opens DataUpdateFragment with type 1 and the number. With no phone, or
			// no user info, the bind screen opens instead.
			if (userInfo != null && userInfo.phone != null
					&& !userInfo.phone.equals("")) {
				DataUpdateFragment dataUpdateFragment = new DataUpdateFragment();
				Bundle bundle = new Bundle();
				bundle.putString("data", userInfo.phone);
				bundle.putInt("type", 1);
				dataUpdateFragment.setArguments(bundle);
				switchFragment(this, dataUpdateFragment);
			} else {
				BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
				switchFragment(this, bindPhoneFragment);
			}

		} else if (id == R.id.layout_email) {
			// The email branch works the same way with type 2, and falls back to the bind email
			// screen.
			if (userInfo != null && userInfo.email != null
					&& !userInfo.email.equals("")) {
				DataUpdateFragment dataUpdateFragment = new DataUpdateFragment();
				Bundle bundle = new Bundle();
				bundle.putString("data", userInfo.email);
				bundle.putInt("type", 2);
				dataUpdateFragment.setArguments(bundle);
				switchFragment(this, dataUpdateFragment);
			} else {
				BindEmailFragment bindEmailFragment = new BindEmailFragment();
				switchFragment(this, bindEmailFragment);
			}

		} else if (id == R.id.layout_updatepwd) {
			PasswordFragment fragment = new PasswordFragment();
			switchFragment(this, fragment);
		} else if (id == R.id.refresh_layout) {
			// The icon spins first, then UserSession.refreshWealth receives the icon along with
			// the activity.
			refreshIcon.startAnimation(rotateAnim);
			UserSession.refreshWealth(getActivity(), refreshIcon);
		} else if (id == R.id.layout_voucher) {
			VoucherFragment voucherFragment = new VoucherFragment();
			switchFragment(this, voucherFragment);
		} else if (id == R.id.layout_help) {
			// 打开帮助列表
			Intent helpIntent = new Intent(getActivity(), BrowserActivity.class);
			// The page address is passed under the httpUrl extra that BrowserActivity reads.
			helpIntent.putExtra("httpUrl", "http://android-api.payment.example/help/payment/QA");
			startActivity(helpIntent);
		} else if (id == R.id.btn_topup) {
			CcPayFlow.openRecharge(getActivity());
		} else if (id == R.id.exit_login) {
			logout();
		} else if (id == R.id.layout_bill) {
			BillFragment billFragment = new BillFragment();
			switchFragment(this, billFragment);
		} else if (id == R.id.layout_sms) {
			Fragment smsFragment = new SmsMessageFragment();
			Bundle bundle = new Bundle();
			// Without user info (e.g. after the session was cleared) the count is left out and reads as 0.
			bundle.putString("unreadCount", userInfo != null ? userInfo.sdkMessage_count : null);
			smsFragment.setArguments(bundle);
			switchFragment(this, smsFragment);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// createLoadingView must return the content view before bindViews, because every lookup in
		// bindViews goes through rootView.
		rootView = createLoadingView(inflater, container,
				R.layout.person_info_layout);
		bindViews();
		new BindPhoneDialog(getActivity());
		return rootView;
	}

	/**
	 * 销毁监听器
	 */
	@Override
	public void onDestroy() {
		// Unregisters the same listener instance registered in bindViews, so it no longer updates
		// the dead views.
		super.onDestroy();
		UserSession.getUserPrefs().unregisterOnSharedPreferenceChangeListener(
				prefListener);
	}
}
