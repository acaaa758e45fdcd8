/*
 * Routes a click on a view tagged with a JSON object: a non-empty "errMsg" is shown as a message,
 * otherwise its "action" and "value" strings go to the controller's handleAction.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

final class ActionClickListener implements View.OnClickListener {
	final NoCardPayController host;
	ActionClickListener(NoCardPayController host) {
		this.host = host;
	}
	public final void onClick(View view) {
		// A tag of any other type throws ClassCastException here.
		JSONObject jsonObject = (JSONObject) view.getTag();
		String errMsg = JsonUtils.getString(jsonObject, "errMsg");
		if ((errMsg != null) && (!TextUtils.isEmpty(errMsg))) {
			host.showMessage(errMsg);
			return;
		}
		String action = JsonUtils.getString(jsonObject, "action");
		String value = JsonUtils.getString(jsonObject, "value");
		host.handleAction(action, value);
	}
}
