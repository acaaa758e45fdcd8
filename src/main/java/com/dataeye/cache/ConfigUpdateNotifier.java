/*
 * Listener that reloads the remote configuration whenever an update is signalled.
 */
package com.dataeye.cache;

class ConfigUpdateNotifier implements UpdateListener {

	@Override
	public void onConfigUpdated() {
		DebugLog.logDebugTag("Invoke DCUpdateListener.callback() by SDK");
		Utils.loadRemoteConfig();
	}

}
