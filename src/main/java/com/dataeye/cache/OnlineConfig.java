/*
 * Keeps online configuration parameters in shared preferences. saveConfig stores the etag and the
 * serialized response as Base64, then loadConfig parses them back into the static configParams map
 * and refreshes the remote config. requestUpdate queues the fetch on the database thread.
 */
package com.dataeye.cache;

import android.text.TextUtils;
import android.util.Base64;

import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.model.ConfigResponse;
import com.dataeye.serial.ByteReader;

import java.util.Map;

public class OnlineConfig {
	public static Map<String, String> configParams = null;
	
	static UpdateListener updateListener = null;

	public static String getEtag() {
		return SharedPrefs.getString("DC_ETAG", "");
	}

	public static void saveConfig(ConfigResponse configResponse) {
		SharedPrefs.putString("DC_ETAG", configResponse.etag);
		DebugLog.logDebugTag("OnlineConfig update success, new tag = " + configResponse.etag);
		SharedPrefs.putString("DC_CONFIGPARAMS", Base64.encodeToString(configResponse.toBytes(), Base64.DEFAULT));
		// Reloading from the stored copy keeps configParams identical to what was saved.
		loadConfig();
	}

	public static void setUpdateListener(UpdateListener updateListener) {
		OnlineConfig.updateListener = updateListener;
	}

	public static void requestUpdate(boolean silently, ConfigParamsUpdateListener configParamsUpdateListener) {
		DbAsyncUtil.getHandler().post(new ConfigUpdateTask(silently, configParamsUpdateListener));
		// The call is counted only after the SDK has been initialized.
		if (CacheFactory.sdkInitialized) {
			ApiCallCounter.addInvoke("DCConfigParams_update");
		}
	}

	public static void loadConfig() {
		try {
			String data = SharedPrefs.getString("DC_CONFIGPARAMS", "");
			// With nothing stored, configParams keeps its earlier value, which is null at first,
			// but the remote config is still reloaded.
			if (!TextUtils.isEmpty(data)) {
				ByteReader reader = new ByteReader(Base64.decode(data, Base64.DEFAULT));
				ConfigResponse configResp = new ConfigResponse();
				configResp.readFrom(reader);
				configParams = configResp.params;
			}
			Utils.loadRemoteConfig();
		} catch (Throwable e) {
			DebugLog.logException("DCconfigParams init error , reason:" + e.getMessage(), e);
		}
	}
}
