package com.qqwallet.open.sdk.api;

import com.qqwallet.open.sdk.data.base.WalletResponse;

/**
 * Stand-in for the QQ wallet SDK's response listener (outside SDK).
 */
public interface WalletResponseListener {
	void onResponse(WalletResponse response);
}
