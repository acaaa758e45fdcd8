package com.unionpay.mobile.android.net;

/**
 * One HTTP request: method 0 is GET, 1 is POST with the body.
 */
public final class NetRequest {
	final int method;
	final String url;
	/**
	 * Kept as given and used only when method is 1.
	 */
	final byte[] body;

	public NetRequest(int method, String url, byte[] body) {
		this.method = method;
		this.url = url;
		this.body = body;
	}
}
