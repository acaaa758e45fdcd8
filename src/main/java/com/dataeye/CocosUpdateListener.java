package com.dataeye;

/**
 * Tells the Cocos2d host's native code that the online config was updated.
 */
class CocosUpdateListener implements ConfigParamsUpdateListener {

	/**
	 * Runs when an update asked for by DCConfigParams.update() finishes, and forwards it to the
	 * Cocos2d side.
	 */
	@Override
	public void callback() {
		DCCocos2dConfigParams.updateComplete();
	}
}
