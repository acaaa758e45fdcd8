/*
 * Drives PollTask on its own lazily started thread. start posts the task once and resets fast
 * polling, and stop removes its pending post. The loopPosted flag turns repeated starts or
 * repeated stops into no-ops.
 */
package com.dataeye.cache;

import android.os.Handler;
import android.os.HandlerThread;

public class PollingLoop {
	public static int fastIntervalMs = 6000;
	public static int slowIntervalMs = 60000;

	/**
	 * Cleared by PollTask after its first early upload, which switches the delay to the slow or
	 * configured interval.
	 */
	public static boolean fastPolling = true;

	private static HandlerThread loopThread = null;
	static Handler loopHandler = null;
	static final Runnable loopTask = new PollTask();
	static boolean loopPosted = false;

	public static HandlerThread getLoopThread() {
		try {
			if (loopThread == null) {
				loopThread = new HandlerThread("NotifyLoop");
			}
			if (loopThread != null && !loopThread.isAlive()) {
				loopThread.start();
			}
			return loopThread;
		} catch (Exception e) {
			return null;
		}
	}

	public static void start() {
		if (!loopPosted) {
			// Clears any leftover post so that only one chain of PollTask runs.
			getLoopHandler().removeCallbacks(loopTask);
			getLoopHandler().post(loopTask);
			loopPosted = true;
			fastPolling = true;
		}
	}

	public static void stop() {
		if (loopPosted) {
			getLoopHandler().removeCallbacks(loopTask);
			loopPosted = false;
		}
	}

	private static Handler getLoopHandler() {
		if (loopHandler == null) {
			loopHandler = new Handler(getLoopThread().getLooper());
		}

		return loopHandler;
	}
}
