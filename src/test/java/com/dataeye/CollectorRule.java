package com.dataeye;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;


import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.CrashHandler;
import com.dataeye.cache.DbAsyncUtil;
import com.dataeye.cache.EventStore;
import com.dataeye.cache.OnlineConfig;
import com.dataeye.cache.PollingLoop;
import com.dataeye.cache.RetryThread;
import com.dataeye.cache.SdkConfig;
import com.dataeye.model.EventData;
import com.dataeye.model.HistoryRecord;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import standin.CollectorServer;

/**
 * Starts the collector stand-in on a free loopback port, points meta-data DC_HOST at it, and puts
 * the SDK's global state back to a fresh process before each test.
 */
public class CollectorRule extends ExternalResource {
	/**
	 * Also names the preferences file and the database that prefs() and rows() open.
	 */
	static final String APP_ID = "0123456789abcdef0123456789abcdef";
	CollectorServer collector;
	Application app;

	@Override
	protected void before() throws Exception {
		stopBackgroundWork();
		// Port 0 lets the system pick a free port.
		collector = new CollectorServer(0);
		app = RuntimeEnvironment.getApplication();
		ApplicationInfo info = Shadows.shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// A manifest with no meta-data leaves the Bundle null.
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putString("DC_APPID", APP_ID);
		info.metaData.putString("DC_CHANNEL", "test");
		info.metaData.putString("DC_HOST", collector.host());
		// The reset comes after the meta-data is in place, so a lazy init in a test reads a
		// DC_HOST that points at this collector.
		reset();
	}

	@Override
	protected void after() {
		stopBackgroundWork();
		collector.stop();
	}

	/**
	 * Stops the polling and every RetryThread, then lets the database thread finish what they
	 * posted. Each account switch starts a RetryThread and leaves the one before it running (also
	 * those of other test classes that started the SDK); a later tick would post an upload into
	 * the reset state.
	 */
	private void stopBackgroundWork() {
		PollingLoop.stop();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof RetryThread) {
				((RetryThread) t).stopRetry();
			}
		}
		idle();
	}

	private static void reset() throws Exception {
		// Each entry is {class, static field, value of a fresh process}; set() with a null target
		// works only because every field is static.
		Object[][] fields = {
				{CacheFactory.class, "sdkInitialized", false}, {CacheFactory.class, "reportMode", 1},
				{CacheFactory.class, "loginTime", 0L}, {CacheFactory.class, "appVersion", ""},
				{CacheFactory.class, "sessionTimeout", 30000}, {CacheFactory.class, "pendingUploadCount", 0},
				{SdkConfig.class, "initialized", false}, {SdkConfig.class, "appId", ""},
				{SdkConfig.class, "channelId", ""}, {EventStore.class, "instance", null},
				{AccountHelper.class, "currentAccount", null}, {AccountHelper.class, "actTime", 0},
				{OnlineConfig.class, "configParams", null}, {DCConfigParams.class, "listener", null},
				{DCMessageReceiver.class, "lastTime", 0}, {CrashHandler.class, "instance", null}};
		for (Object[] f : fields) {
			Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, f[2]);
		}
	}

	/**
	 * Waits until the database thread has run everything posted so far.
	 */
	void idle() {
		final Object done = new Object();
		synchronized (done) {
			// The post runs after everything posted before it. The lock is held from post to wait,
			// so the notify cannot arrive before the wait starts.
			DbAsyncUtil.getHandler().post(() -> {
				synchronized (done) {
					done.notify();
				}
			});
			try {
				// After 20 s the wait returns without error; a later assertion then fails instead
				// of the test hanging.
				done.wait(20000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	HistoryRecord await(Predicate<HistoryRecord> match) throws InterruptedException {
		// 300 rounds of 50 ms give an upload about 15 s to arrive.
		for (int i = 0; i < 300; i++) {
			for (HistoryRecord r : collector.records) {
				if (match.test(r)) {
					return r;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no matching upload among " + collector.records.size());
	}

	/**
	 * The event as it reached the collector, in whichever upload it went.
	 */
	EventData sent(String eventId) throws InterruptedException {
		return event(await(hasEvent(eventId)), eventId);
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("dc." + APP_ID + ".preferences", 0);
	}

	static Predicate<HistoryRecord> hasEvent(String eventId) {
		return r -> event(r, eventId) != null;
	}

	static EventData event(HistoryRecord r, String eventId) {
		for (EventData e : r.events) {
			// An event logged before login arrives as _DESelf_BeforeLogin_Event with its own id in
			// that label, so either form matches.
			if (e.eventId.equals(eventId) || (e.labels != null && eventId.equals(e.labels.get("_DESelf_BeforeLogin_Event")))) {
				return e;
			}
		}
		return null;
	}

	int rows(String table) {
		// Pending database writes finish before the rows are counted.
		idle();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("dataeye_database_" + APP_ID + ".db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}
}
