package com.garnorio.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.garnorio.callback.ResultCallback;
import com.garnorio.common.LoadingDialog;
import com.garnorio.common.RequestFactory;
import com.garnorio.component.LoadingState;
import com.garnorio.component.LoadingStateListener;
import com.solbetix.json.JsonUtils;
import com.solbetix.net.EasyRequest;
import com.solbetix.net.ResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 接口请求任务: POSTs data=<params> to <base>/apicenter/<methods><suffix> and hands the parsed reply
 * to the callback on the main thread; a Map reply gives the callback the entry of the first method,
 * a failure gives it null.
 */
public abstract class BaseTaskRequest {
	protected Context context;
	private Type type;
	private String[] methods;
	private boolean showLoading;
	private String loadingMsg;
	private LoadingDialog loadingDialog;
	protected RequestParams params;
	protected ResultCallback callback;
	/**
	 * Starts as LOADING, so views bound before the first execute show loading.
	 */
	private int loadState = LoadingState.LOADING;
	private ArrayList<LoadingStateListener> loadingListeners = new ArrayList<LoadingStateListener>();

	public BaseTaskRequest(Context context, Type type, String... methods) {
		this(context, type, false, null, methods);
	}

	public BaseTaskRequest(Context context, Type type, boolean showLoading, String loadingMsg, String... methods) {
		this.context = context;
		this.type = type;
		this.showLoading = showLoading;
		this.loadingMsg = loadingMsg;
		this.methods = methods;
	}

	/**
	 * 会话校验结果, called with false when the server answers 401.
	 */
	public abstract void onSessionChecked(boolean valid);

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public void addLoadingListener(LoadingStateListener listener) {
		loadingListeners.add(listener);
	}

	public void removeLoadingListener(LoadingStateListener listener) {
		loadingListeners.remove(listener);
	}

	public int getLoadState() {
		return loadState;
	}

	public void setLoadState(int state, int count, int loadType) {
		loadState = state;
		// Iterates over a copy so a listener may remove itself during the call.
		for (LoadingStateListener listener : new ArrayList<LoadingStateListener>(loadingListeners)) {
			listener.updateState(state, count, loadType);
		}
	}

	public void execute(int code) {
		// A null policy keeps the request's default timeout and retries.
		send(code, null);
	}

	public void execute(int code, int timeoutMs, int maxRetries) {
		// Volley counts retries beyond the first try, so maxRetries 0 means a single attempt.
		send(code, new DefaultRetryPolicy(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
	}

	private void send(final int code, DefaultRetryPolicy policy) {
		// LOADING is reported before anything is sent. Count is 0 here.
		setLoadState(LoadingState.LOADING, 0, code);
		if (showLoading) {
			// Each send creates a new dialog, and the field keeps only the latest one.
			loadingDialog = new LoadingDialog(context, loadingMsg);
			loadingDialog.show();
		}
		// Several methods are joined by commas, so methods a and b post to
		// <base>/apicenter/a,b?apiKey=...
		String url = RequestParams.baseUrl(context) + "/apicenter/" + TextUtils.join(",", methods) + params.getUrlSuffix();
		// Both the URL suffix and data call build() on the same map, so the sign covers exactly
		// the data sent.
		EasyRequest request = RequestFactory.create(context, Request.Method.POST, url).addParameter("data", params.getData());
		if (policy != null) {
			request.setRetryPolicy(policy);
		}
		// The application context keeps the pending request from holding an activity.
		request.send(context.getApplicationContext(), new ResponseHandler<Object>() {
			@Override
			public Object parseResponse(String url, String resp) {
				try {
					// An unparseable reply becomes null, and the callback sees it as a failure.
					return JsonUtils.fromJson(resp, type);
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			public void onResult(String url, Object result) {
				if (result instanceof Map) {
					// With several methods, only the first method's entry is passed on.
					result = ((Map<?, ?>) result).get(methods[0]);
				}
				deliver(result, code);
			}

			@Override
			public void onError(VolleyError error) {
				// A 401 ends the session check first, and the callback still gets null.
				if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
					onSessionChecked(false);
				}
				deliver(null, code);
			}
		});
	}

	/**
	 * Only LOADING is ever set here. Any later state must come from the callback, as BaseRequest
	 * does.
	 */
	private void deliver(Object result, int code) {
		// Dismissed before the callback, so the callback may open its own dialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (callback != null) {
			callback.onResult(result, code);
		}
	}
}
