/*
 * Sends one request for payment.getDataeyeAppId and passes the parsed result to the caller's
 * callback.
 */
package com.garnorio.ccpay.model;

import android.content.Context;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.request.UserSessionTaskRequest;

/**
 * 从服务器获取dataeye相关设置
 *
 */
public class DataeyeAppIdLoader extends RequestHelper {
	/**
	 * 获取dataeye统计所需的app id和渠道号
	 *
	 * @param context 用于向服务器发送请求
	 * @param callback 处理结果返回的回调
	 */
	public static void loadDataeyeAppId(Context context, ResultCallback callback) {

		// The response JSON is parsed as DataeyeAppToken's type, a map keyed by method name whose
		// values are ResultVo<DataeyeApp>.
		UserSessionTaskRequest request = newMultiRequest(context, new DataeyeAppToken().getType(), false, null, new String[] { "payment.getDataeyeAppId" });

		PaymentParamsRequest params = new PaymentParamsRequest(context);
		params.addMethod("payment.getDataeyeAppId");
		request.setParams(params);

		request.setCallback(callback);
		request.execute(1);
	}
}
