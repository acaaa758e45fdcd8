package com.dataeye;

/**
 * Called when an update of the online config asked for by DCConfigParams.update() has finished.
 */
public interface ConfigParamsUpdateListener {
	/**
	 * Carries no result, so the listener is not told what changed.
	 */
	public void callback();
}
