package com.unionpay.mobile.android.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs a NetRequest on the calling thread; getCode makes the call once, then getBody gives the reply.
 */
public final class NetExecutor {
	private final NetRequest request;
	private byte[] body;

	public NetExecutor(NetRequest request) {
		this.request = request;
	}

	/**
	 * 0 when the server answered 200, the HTTP status for any other answer, -1 when the call failed.
	 */
	public int getCode() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.url).openConnection();
			// 15 s to connect and 30 s between reads. A timeout is an IOException and gives -1.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any other method is sent as a GET with no body.
			if (request.method == 1) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				// A null body sends an empty POST.
				out.write(request.body != null ? request.body : new byte[0]);
				out.close();
			}
			int status = conn.getResponseCode();
			// Here getBody keeps its earlier value, which is null on a first call.
			if (status != HttpURLConnection.HTTP_OK) {
				return status;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
			in.close();
			body = buf.toByteArray();
			return 0;
		} catch (IOException e) {
			return -1;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early returns.
				conn.disconnect();
			}
		}
	}

	public byte[] getBody() {
		return body;
	}
}
