/*
 * Handles the reply to user.logout. On success it shows a toast, sends a CCPAY_LOGINOUT_ACTION
 * broadcast whose data URI names the app id, package and user, clears the session, finishes the
 * activity, tells UserInfoActivity about the logout, and resets the floating bar if one exists. A
 * failed reply shows the server's msg, and a null reply shows toast_2.
 */
package com.garnorio.ccpay.user.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.CustomToast;
import com.solbetix.util.DisplayUtils;
import com.garnorio.component.vo.ResultVo;

class LogoutCallback implements ResultCallback {
	final UserCenterFragment fragment;

	LogoutCallback(UserCenterFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object, int code) {
		if (object != null) {
			ResultVo<?> vo = (ResultVo<?>) object;
			if (vo != null && vo.isSuccess) {
				CustomToast.makeText(fragment.getActivity(),
						fragment.getString(R.string.loginout), 1500).show();
				// 发送注销广播
				Context applicationContext = fragment.getActivity()
						.getApplicationContext();
				int appId = DisplayUtils.getMetaInt(applicationContext,
						"app_id");
				String host = String.valueOf(appId);
				Intent intent = new Intent();
				intent.setAction("CCPAY_LOGINOUT_ACTION");
				// The URI is built before clearSession runs, so it still carries the user id of
				// the session being closed.
				Uri uri = Uri.parse(host + "://"
						+ applicationContext.getPackageName() + "/"
						+ UserSession.getUserId());
				intent.setData(uri);
				// The session is cleared before the broadcast goes out.
				UserSession.clearSession();
				fragment.getActivity().sendBroadcast(intent);
				// 将显示藏起来
				fragment.getActivity().finish();
				((UserInfoActivity) fragment.getActivity())
						.onLogout();
				// barLayout can be null, so reset runs only when a bar exists.
				if (CCPaySdk.getInstance().barLayout != null) {
					CCPaySdk.getInstance().barLayout.reset();
				}
			} else {
				CustomToast.makeText(fragment.getActivity(), vo.msg, 1500).show();
			}
		} else {
			CustomToast.makeText(fragment.getActivity(),
					fragment.getString(R.string.toast_2), 1500).show();
		}
	}
}
