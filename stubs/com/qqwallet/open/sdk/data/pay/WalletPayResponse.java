package com.qqwallet.open.sdk.data.pay;

import com.qqwallet.open.sdk.data.base.WalletResponse;

/**
 * Stand-in for the QQ wallet SDK's payment response (outside SDK): the stand-in wallet takes no
 * money, so a response is paid only when made so.
 */
public class WalletPayResponse extends WalletResponse {
	private final boolean success;

	public WalletPayResponse(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
