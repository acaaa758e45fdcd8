package com.garnorio.common;

import android.content.Context;

import com.solbetix.net.EasyRequest;

/**
 * 创建网络请求
 */
public class RequestFactory {

	public static EasyRequest create(Context context, int method, String url) {
		EasyRequest request = new EasyRequest(method, url);
		// Responses are not cached, so repeated calls are not answered from cache.
		request.setShouldCache(false);
		return request;
	}
}
