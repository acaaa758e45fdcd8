package com.garnorio.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dataeye.cache.Utils;
import com.solbetix.json.JsonUtils;
import com.solbetix.util.DisplayUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * 接口请求参数: one parameter map per API method, sent as data={method:{params}} and signed with
 * md5(data + apiSecret).
 */
public class RequestParams {
	/** 接口地址的默认值, used when the host app sets no ccpay_api_base meta-data */
	private static final String DEFAULT_API_BASE = "https://android-api.payment.example";

	private String apiKey;
	private String apiSecret;
	private String token;
	private String userId;
	// keeps the methods in the order they were added
	private HashMap<String, TreeMap<String, String>> requestMap = new LinkedHashMap<String, TreeMap<String, String>>();

	public RequestParams(String apiKey, String apiSecret, String token, String userId) {
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		this.token = token;
		this.userId = userId;
	}

	/**
	 * 接口服务器地址: the host app's meta-data ccpay_api_base.
	 */
	public static String baseUrl(Context context) {
		String base = DisplayUtils.getString(context, "ccpay_api_base");
		// Missing or empty meta-data falls back to the default base.
		return TextUtils.isEmpty(base) ? DEFAULT_API_BASE : base;
	}

	public HashMap<String, TreeMap<String, String>> getRequestMap() {
		return requestMap;
	}

	/**
	 * 添加接口方法, returning its parameter map (the existing one when the method is already there).
	 */
	public TreeMap<String, String> addMethod(String method) {
		// One map per method. Adding a method again returns the same map, so later puts overwrite
		// earlier ones.
		TreeMap<String, String> params = requestMap.get(method);
		if (params == null) {
			params = new TreeMap<String, String>();
			requestMap.put(method, params);
		}
		return params;
	}

	public String build() {
		// Methods appear in the order added, and each method's keys are sorted, e.g.
		// {"user.register":{"code":..,"password":..,"phone":..,"signup_type":"phone"}}.
		return JsonUtils.toJson(requestMap);
	}

	public String getData() {
		return build();
	}

	/**
	 * 地址参数: ?apiKey=..&authorization_token=..&current_user_id=..&sign=md5(data + apiSecret)
	 */
	public String getUrlSuffix() {
		// The sign uses the same build() output sent as data. A change to the map between the two
		// calls would make them differ.
		return "?apiKey=" + Uri.encode(apiKey) + "&authorization_token=" + Uri.encode(token)
				+ "&current_user_id=" + Uri.encode(userId) + "&sign=" + Utils.md5(getData() + apiSecret);
	}
}
