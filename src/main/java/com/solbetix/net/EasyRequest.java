/*
 * Builds a Volley request whose raw reply is a String, set up by chaining addHeader and
 * addParameter and then passed to send, which puts it on one queue shared by all instances. On
 * Volley's worker thread, parseNetworkResponse decodes the bytes and asks the handler's
 * parseResponse for a typed result, which it keeps in result. Volley then calls deliverResponse,
 * and that hands the kept result, not the raw string, to onResult. Failures go to onError instead.
 * getBody picks a multipart body when files exist, then URL-encoded parameters, then Volley's
 * default.
 */
package com.solbetix.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyRequest extends Request<String> {

	/**
	 * Static, so every EasyRequest shares one queue, built on the first send from the Context
	 * given then.
	 */
	private static RequestQueue requestQueue = null;
	private ResponseHandler<?> callback;
	private Object result;
	private EasyRequestParameters parameters;
	private HashMap<String, String> headers;
	private List<UploadFile> files;
	private String contentType;

	private RequestQueue getRequestQueue(Context context) {

		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		return requestQueue;
	}

	public EasyRequest(int method, String url) {
		super(method, url, null);
	}

	public EasyRequest addHeader(String key, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(key, value);
		return this;
	}

	public List<UploadFile> getFiles() {
		return files;
	}

	/**
	 * The callback is stored before the request is queued so parseNetworkResponse can reach it.
	 * onSuccess fires right after queuing, before any reply arrives.
	 */
	public <T> void send(Context context, ResponseHandler<T> callback) {
		this.callback = callback;
		getRequestQueue(context).add(this);
		if (callback != null) {
			callback.onSuccess(this.getUrl());
		}
	}

	/**
	 * Passes the object parseResponse built earlier; it is null when no callback was set or
	 * parsing returned null.
	 */
	protected void notifySuccess(String resp) {
		if (callback != null) {
			callback.onResult(getUrl(), result);
		}
	}

	public EasyRequest addParameter(String key, String value) {
		if (parameters == null) {
			parameters = new EasyRequestParameters();
		}
		parameters.addParameter(key, value);
		return this;
	}

	@Override
	public void deliverError(VolleyError error) {
		if (callback != null) {
			callback.onError(error);
		}
	}

	@Override
	protected void deliverResponse(String response) {
		notifySuccess(response);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		List<UploadFile> list = getFiles();
		// A non-empty file list wins over plain parameters; an empty list counts as no files.
		if (list != null && list.size() > 0) {
			MultipartBody body = new MultipartBody(parameters, list);
			return body.toByteArray();
		} else if (parameters != null) {
			return parameters.getEncodedBody();
		} else {
			// With neither files nor parameters, Volley's own body logic decides, which builds
			// from getParams.
			return super.getBody();
		}
	}

	@Override
	public String getBodyContentType() {
		// Worked out on the first call and cached, so files added later do not change the content
		// type.
		if (contentType == null) {
			List<UploadFile> list = getFiles();
			contentType = (list != null && list.size() > 0) ? "multipart/form-data;boundary=7d62bf2f9066c"
					: super.getBodyContentType();
		}
		return contentType;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Once any header is added, only the added headers are sent; otherwise Volley's default
		// headers are used.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected VolleyError parseNetworkError(VolleyError volleyError) {
		return super.parseNetworkError(volleyError);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String resp;
		try {
			// Uses the charset from the Content-Type header, or Volley's default when none is
			// named.
			resp = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset when the named charset is unknown.
			resp = new String(response.data);
		}
		if (callback != null) {
			// This runs on Volley's network thread, so JSON parsing stays off the main thread; the
			// value waits in result until deliverResponse.
			result = callback.parseResponse(getUrl(), resp);
		}
		// Cache metadata comes from the response headers, so Volley can serve this reply from its
		// cache.
		return Response.success(resp,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
