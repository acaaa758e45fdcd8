/*
 * One polling pass that reschedules itself. While fast polling, it makes one early history upload
 * once getTimeSinceUpload reaches 10. It runs a full upload whenever that value is 120 or more. It
 * then re-posts itself after 6000 ms while fast, and otherwise after the configured upload
 * interval or slowIntervalMs.
 */
package com.dataeye.cache;

class PollTask implements Runnable {

	@Override
	public void run() {
		if (PollingLoop.fastPolling && CacheFactory.getAppContext() != null && 10 <= CacheFactory.getTimeSinceUpload()) {
			CacheFactory.uploadHistoryDataAsync();
			PollingLoop.fastPolling = false;
		}

		if (CacheFactory.getTimeSinceUpload() >= 120) {
			CacheFactory.uploadAsync(false);
		}

		if (PollingLoop.fastPolling) {
			PollingLoop.loopHandler.postDelayed(this, PollingLoop.fastIntervalMs);
		} else {
			if (CacheFactory.uploadIntervalMs != 60000L) {
				PollingLoop.loopHandler.postDelayed(this, CacheFactory.uploadIntervalMs);
			} else {
				PollingLoop.loopHandler.postDelayed(this, PollingLoop.slowIntervalMs);
			}
		}
	}

}
