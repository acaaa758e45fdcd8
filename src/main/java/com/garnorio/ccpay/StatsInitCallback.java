/*
 * Callback that initialises the DataEye analytics agent with the app id and channel code from a
 * successful response, then records an SDK init event.
 */
package com.garnorio.ccpay;

import android.content.Context;
import android.util.Log;

import com.dataeye.DCAgent;
import com.dataeye.DCEvent;
import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.user.vo.DataeyeApp;
import com.garnorio.component.vo.ResultVo;

class StatsInitCallback implements ResultCallback {

	final  CCPaySdk.Stats stats;
	private Context context;

	StatsInitCallback(CCPaySdk.Stats stats, Context context) {
		this.stats = stats;
		this.context = context;
	}

	@Override
	public void onResult(Object result, int code) {
		if (result != null) {
			// The cast assumes the result is a ResultVo.
			ResultVo vo = (ResultVo) result;
			// A failed or empty response does nothing, so analytics stays uninitialised.
			if ((vo != null) && (vo.isSuccess) && (vo.results != null)) {
				DataeyeApp dataeyeApp = (DataeyeApp) vo.results;
				Log.i("aa", dataeyeApp.toString());
				DCAgent.initConfig(this.context, dataeyeApp.dataeyeAppId, dataeyeApp.channelCode);
				// Sent after initConfig so the agent is configured before the event.
				DCEvent.onEvent("CCPAY_SDK", "init");
			}
		}
	}
}
