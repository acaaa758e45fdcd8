package com.garnorio.callback;

/**
 * 请求结果回调: result is null when the request failed; code is the code the request ran with.
 */
public interface ResultCallback {
	/**
	 * In BaseTaskRequest, code is the value given to execute.
	 */
	public void onResult(Object result, int code);
}
