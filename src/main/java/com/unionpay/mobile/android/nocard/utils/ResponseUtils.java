package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.model.PaymentState;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Reads the server's replies into the payment state.
 */
public final class ResponseUtils {
	/**
	 * Copies the page data a reply carries; keys the reply lacks keep their earlier values.
	 */
	public static void updatePayData(PaymentState state, JSONObject json) {
		// No reply leaves the state as it was. checkResponse records the failure.
		if (json == null) {
			return;
		}
		if (json.has("card_input_rules")) {
			state.cardInputRules = JsonUtils.getJSONArray(json, "card_input_rules");
		}
		if (json.has("card_notice")) {
			state.cardNotice = JsonUtils.getJSONObject(json, "card_notice");
		}
		if (json.has("agreement")) {
			state.agreement = JsonUtils.getJSONObject(json, "agreement");
		}
		if (json.has("help_url")) {
			state.helpUrl = JsonUtils.getString(json, "help_url");
		}
		if (json.has("callback_url")) {
			state.callbackUrl = JsonUtils.getString(json, "callback_url");
		}
		if (json.has("open_rules_title")) {
			state.openRulesTitle = JsonUtils.getString(json, "open_rules_title");
		}
		if (json.has("open_rules_heading")) {
			state.openRulesHeading = JsonUtils.getString(json, "open_rules_heading");
		}
		if (json.has("open_rules_notice")) {
			state.openRulesNotice = JsonUtils.getString(json, "open_rules_notice");
		}
		if (json.has("pay_result")) {
			// finishPay maps this to success, cancel or fail.
			state.status = JsonUtils.getString(json, "pay_result");
		}
	}

	/**
	 * 0 when the server accepted the request; otherwise its error code (-1 when no reply came), with
	 * its message kept in errorMessage for showError.
	 */
	public static int checkResponse(PaymentState state, JSONObject json) {
		if (json == null) {
			state.errorCode = -1;
			state.errorMessage = Strings.networkError;
		} else {
			// A reply without a code counts as -1, the same as no reply.
			state.errorCode = json.optInt("code", -1);
			// Kept even when the code is 0. showError reads it only on failure.
			state.errorMessage = JsonUtils.getString(json, "msg");
		}
		return state.errorCode;
	}
}
