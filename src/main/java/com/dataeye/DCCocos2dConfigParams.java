/*
 * Cocos2d-facing wrapper over DCConfigParams: update registers a CocosUpdateListener as the shared
 * listener and then starts the remote refresh, and the getters delegate unchanged.
 */
package com.dataeye;

public class DCCocos2dConfigParams {

	public static void update() {
		// The listener is set first because DCConfigParams.update passes the one current at call
		// time; this replaces any listener set elsewhere.
		DCConfigParams.setConfigParamsUpdateListener(new CocosUpdateListener());
		DCConfigParams.update();
	}

	/**
	 * 当所有Cocos2d规格的配置参数更新完成后本地回调的接口方法
	 */
	public static native void updateComplete();

	/**
	 * 获取String类型的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static String getParameterString(String key, String defaultValue) {
		// Same missing-key and empty-value rules as DCConfigParams.
		return DCConfigParams.getParameterString(key, defaultValue);
	}

	/**
	 * 获取整形的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static int getParameterInt(String key, int defaultValue) {
		return DCConfigParams.getParameterInt(key, defaultValue);
	}

	/**
	 * 获取长整型的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static long getParameterLong(String key, long defaultValue) {
		return DCConfigParams.getParameterLong(key, defaultValue);
	}

	/**
	 * 获取布尔类型的配置参数,如果没有相应的配置项,则返回默认值;
	 * 
	 * @param key
	 * @param defaultValue
	 */
	public static boolean getParameterBoolean(String key, boolean defaultValue) {
		return DCConfigParams.getParameterBoolean(key, defaultValue);
	}

}
