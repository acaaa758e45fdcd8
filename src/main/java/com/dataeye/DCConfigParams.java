/*
 * Reads online parameters from the shared OnlineConfig.configParams map and returns the caller's
 * default when the map is null or the key has no usable value. update triggers a remote refresh
 * that reports to the one stored listener.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.cache.OnlineConfig;

/**
 * <p>
 * 功能：在线参数功能。
 * </p>
 * 目前支持的参数类型：String,int,long,boolean。<br>
 */
public class DCConfigParams {

	/**
	 * One static listener shared by all callers; a later setConfigParamsUpdateListener replaces
	 * it.
	 */
	private static ConfigParamsUpdateListener listener = null;

	/**
	 *  获取布尔类型的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static boolean getParameterBoolean(String key, boolean defaultValue) {
		if (OnlineConfig.configParams != null) {
			String value = OnlineConfig.configParams.get(key);
			if (!TextUtils.isEmpty(value)) {
				String lower = value.toLowerCase();
				// The match ignores case: "ON", "yes" and "1" give true; "off", "NO" and "0" give
				// false. Any other text goes to Boolean.parseBoolean, so "TRUE" is true but
				// "maybe" is false, not the default.
				if ("on".equals(lower) || "yes".equals(lower) || "1".equals(lower)) {
					return true;
				} else if ("off".equals(lower) || "no".equals(lower) || "0".equals(lower)) {
					return false;
				} else {
					return Boolean.parseBoolean(value);
				}
			}
		}
		return defaultValue;
	}

	/**
	 * 获取整形的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static int getParameterInt(String key, int defaultValue) {
		if (OnlineConfig.configParams != null) {
			String value = OnlineConfig.configParams.get(key);
			try {
				// A missing key yields null, and a value such as " 5" or "abc" does not parse;
				// both throw and fall back to the default.
				return Integer.parseInt(value);
			} catch (Throwable ex) {
			}
		}

		return defaultValue;
	}

	/**
	 * 获取长整型的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static long getParameterLong(String key, long defaultValue) {
		if (OnlineConfig.configParams != null) {
			String value = OnlineConfig.configParams.get(key);
			try {
				// Same fallback as getParameterInt, for long values.
				return Long.parseLong(value);
			} catch (Throwable ex) {
			}
		}

		return defaultValue;
	}

	/**
	 * 获取String类型的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static String getParameterString(String key, String defaultValue) {
		if (OnlineConfig.configParams != null) {
			String value = OnlineConfig.configParams.get(key);
			// An empty value counts as missing.
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return defaultValue;
	}

	/**
	 *  设置配置参数的更新回调接口,该接口在配置参数完全更新后进行回调;
	 * 
	 * @param listener 配置参数更新接口
	 */
	public static void setConfigParamsUpdateListener(ConfigParamsUpdateListener listener) {
		DCConfigParams.listener = listener;
	}

	/**
	 * update online params from remote server
	 */
	public static void update() {
		// Uses the listener that is current at call time.
		OnlineConfig.requestUpdate(false, listener);
	}

}
