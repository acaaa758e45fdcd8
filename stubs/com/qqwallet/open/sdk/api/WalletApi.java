package com.qqwallet.open.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.qqwallet.open.sdk.data.pay.WalletPayRequest;
import com.qqwallet.open.sdk.data.pay.WalletPayResponse;

/**
 * Stand-in for the QQ wallet SDK's entry point (outside SDK). It reports payment as supported so
 * the server flow runs, takes requests without paying them, and reads every return as unpaid.
 */
public class WalletApi {
	private final String appId;
	/** the last request handed over, as the wallet would have received it */
	public static WalletPayRequest lastRequest;

	private WalletApi(String appId) {
		this.appId = appId;
	}

	public static WalletApi getInstance(Context context, String appId) {
		return new WalletApi(appId);
	}

	public boolean isApiSupported(String api) {
		return "pay".equals(api);
	}

	public boolean execApi(WalletPayRequest request) {
		if (!request.checkParams() || !request.appId.equals(appId)) {
			return false;
		}
		lastRequest = request;
		return true;
	}

	public boolean handleIntent(Intent intent, WalletResponseListener listener) {
		// The intent is never read here, so any intent gives an unpaid response; the SDK itself
		// takes the payment result from the intent.
		listener.onResponse(new WalletPayResponse(false));
		return true;
	}
}
