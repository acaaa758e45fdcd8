/*
 * Runs database work one task at a time on a single lazily started background thread, through one
 * shared Handler. Callback, query and statement posts are capped at 100 pending tasks, and any
 * beyond that are dropped silently. File writes skip the cap.
 */
package com.dataeye.cache;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public class DbAsyncUtil {
	private static HandlerThread thread = null;
	private static Handler handler = null;

	public static synchronized HandlerThread getThread() {
		try {
			if (thread == null) {
				thread = new HandlerThread("DBAsyncUtil_handler");
			}
			if (thread != null && !thread.isAlive()) {
				thread.start();
			}
			return thread;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Raised when a capped task is accepted and lowered in the finally block of DbTask.run.
	 */
	static AtomicInteger pendingCount = new AtomicInteger(0);
	private static int maxPending = 100;

	public static void postCallback(DbCallback callback) {
		if (isFull())
			return;

		getHandler().post(new CallbackTask(callback));
	}

	public static void postWrite(String path, String value) {
		getHandler().post(new WriteTask(value, path));
	}

	public static void postStatement(String statement, Object[] values) {
		if (isFull())
			return;

		getHandler().post(new SqlExecTask(statement, values));
	}

	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getThread().getLooper());
		}
		return handler;
	}

	public static void postQuery(DbCallback callback) {
		if (isFull())
			return;

		getHandler().post(new CallbackTask(callback));
	}

	/**
	 * Returns true without counting once the limit is reached. Otherwise it reserves a slot, so a
	 * caller that gets false must post a task that releases the slot.
	 */
	private static boolean isFull() {
		if (pendingCount.intValue() >= maxPending) {
			return true;
		} else {
			pendingCount.incrementAndGet();
			return false;
		}
	}
}
