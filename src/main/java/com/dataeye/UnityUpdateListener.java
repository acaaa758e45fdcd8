package com.dataeye;

/**
 * Tells the Unity host's native code that the online config was updated.
 */
class UnityUpdateListener implements ConfigParamsUpdateListener {

	@Override
	public void callback() {
		// Runs when an online config update finishes, and forwards it to the Unity side.
		DCUnityConfigParams.updateSuccess();
	}
}
