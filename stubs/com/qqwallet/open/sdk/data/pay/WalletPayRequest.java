package com.qqwallet.open.sdk.data.pay;

import android.text.TextUtils;

/**
 * Stand-in for the QQ wallet SDK's payment request (outside SDK): the order fields the server
 * signs, and the check that none the wallet needs is missing.
 */
public class WalletPayRequest {
	public String appId;
	public String callbackScheme;
	public String tokenId;
	public String serialNumber;
	public String pubAcc;
	public String pubAccHint;
	public String nonce;
	public long timeStamp;
	public String bargainorId;
	public String sig;
	public String sigType;

	public boolean checkParams() {
		for (String value : new String[] { appId, callbackScheme, tokenId, serialNumber, nonce, bargainorId, sig, sigType }) {
			if (TextUtils.isEmpty(value)) {
				return false;
			}
		}
		return true;
	}
}
