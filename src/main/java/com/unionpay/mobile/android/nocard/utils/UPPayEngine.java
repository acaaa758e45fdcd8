package com.unionpay.mobile.android.nocard.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.mobile.android.engine.BaseActivity;
import com.unionpay.mobile.android.model.PaymentState;
import com.unionpay.mobile.android.net.NetExecutor;
import com.unionpay.mobile.android.net.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Talks to the payment server for one payment. Each request is a POST of
 * {"cmd": name, "tn": order, "params": {...}} to the host app's uppay_server_url; each reply is
 * parsed and handed to the activity's current page on the UI thread (null when none came).
 */
public final class UPPayEngine {
	private final Context context;
	/**
	 * Main looper, so replies reach the views on the UI thread whichever thread made the engine.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PaymentState state;
	private String serverUrl;
	private boolean released = false;
	/**
	 * The native buffer that holds the PIN digits of this payment.
	 */
	public long pinHandle;

	/**
	 * context must be the BaseActivity hosting the pages, because replies are delivered by casting
	 * to it.
	 */
	public UPPayEngine(Context context) {
		this.context = context;
	}

	private native long createHandle();

	public void setPaymentState(PaymentState state) {
		this.state = state;
	}

	/**
	 * Starts the payment of the order: the server URL is read once, the PIN buffer made and the
	 * first-page data asked for.
	 */
	public void start(String tn) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Without this entry serverUrl stays null, and every request answers null without a
			// network call.
			serverUrl = meta != null ? meta.getString("uppay_server_url") : null;
		} catch (PackageManager.NameNotFoundException e) {
			serverUrl = null;
		}
		// Set before the first send, since each body carries tradeNo.
		state.tradeNo = tn;
		pinHandle = createHandle();
		requestPageData();
	}

	/**
	 * The order's first-page data.
	 */
	public void requestPageData() {
		send("init", new JSONObject());
	}

	public void verifyCard(String pan) {
		send("rule", cardParams(pan));
	}

	public void requestOpenRules() {
		send("open_rules", new JSONObject());
	}

	public void pay(String input) {
		send("pay", cardParams(input));
	}

	/**
	 * Replies that arrive after this are dropped.
	 */
	public void release() {
		released = true;
	}

	/**
	 * input is the form's text: every field's value under its name.
	 */
	private static JSONObject cardParams(String input) {
		try {
			// Input that is not JSON is sent as empty params instead of failing.
			return new JSONObject(input);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	private void send(String cmd, JSONObject params) {
		final byte[] body;
		try {
			// Built on the calling thread, so the body carries tradeNo as it is at this moment.
			body = new JSONObject().put("cmd", cmd).put("tn", state.tradeNo != null ? state.tradeNo : "")
					.put("params", params).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// A new thread per request, so replies can arrive in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject reply = null;
				if (serverUrl != null) {
					NetExecutor executor = new NetExecutor(new NetRequest(1, serverUrl, body));
					if (executor.getCode() == 0) {
						try {
							// A body that is not a JSON object counts as no reply.
							reply = new JSONObject(new String(executor.getBody(), StandardCharsets.UTF_8));
						} catch (JSONException e) {
							reply = null;
						}
					}
				}
				final JSONObject result = reply;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on the UI thread at delivery, so a release before then drops the
						// reply.
						if (!released) {
							((BaseActivity) context).onEngineResponse(result);
						}
					}
				});
			}
		}).start();
	}
}
