package com.dataeye.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.DCReportMode;
import com.dataeye.model.AccountState;
import com.dataeye.model.CrashReport;
import com.dataeye.model.EventData;
import com.dataeye.model.HistoryRecord;
import com.dataeye.model.OssRecord;
import com.dataeye.model.PaymentRecord;
import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Codec;
import com.dataeye.serial.Payload;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's core: start-up, session timing, the record cache in SQLite, building and sending the
 * uploads, the history of uploads not yet sent, and the choice of upload host.
 */
public class CacheFactory {

	/**
	 * Set only at the very end of initSdk, so a failed permission or config check leaves it false
	 * and a later call tries again.
	 */
	public static boolean sdkInitialized = false;

	/**
	 * 1 = DC_DEFAULT, 2 = DC_AFTER_LOGIN
	 */
	public static int reportMode = DCReportMode.DC_DEFAULT;

	public static int channelSource = 0;

	/**
	 * The app version given by DCAgent.setVersion, handed to SdkConfig at start-up.
	 */
	public static String appVersion = "";

	public static long uploadIntervalMs = 60000;

	/**
	 * In ms. An idle gap above 30000 (30 s) makes refreshSessionIfExpired start a new session.
	 */
	public static int sessionTimeout = 30000;

	/**
	 * Start of the current session, in ms.
	 */
	public static long loginTime = 0;

	public static boolean deviceIdDisabled = false;

	/**
	 * Failed uploads to the stored host since its last success.
	 */
	public static int pendingUploadCount = 0;

	/**
	 * The application context, so no activity is held.
	 */
	private static Context appContext = null;

	// ms: start of the time counted for the current level, and the last pause
	private static long levelStart = 0;
	private static long lastActive = 0;

	// seconds
	private static int lastUploadSec = Utils.currentTimeSeconds();

	/**
	 * Null until initHosts runs in initSdk.
	 */
	private static String currentHost = null;

	public static Context getAppContext() {
		return appContext;
	}

	public static void initSdk(Context context, String appId, String channelId) {
		// Calls after a successful init do nothing.
		if (sdkInitialized) {
			return;
		}
		appContext = context.getApplicationContext();
		if (!Utils.hasPermissions(appContext, "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE")) {
			DebugLog.logWarning("DataEye SDK init fail , Please check permissions in AndroidManifest.xml. ");
			return;
		}
		// SharedPrefs and EventStore below are keyed by SdkConfig.appId, so SdkConfig must be
		// initialized first.
		SdkConfig.init(appContext, appId, channelId);
		if (!SdkConfig.initialized) {
			return;
		}
		SharedPrefs.init(appContext, SdkConfig.appId);
		EventStore.init(appContext, SdkConfig.appId);
		SdkConfig.setVersion(appVersion);
		DebugLog.checkDebugFile();
		OnlineConfig.loadConfig();
		OnlineConfig.setUpdateListener(new ConfigUpdateNotifier());
		OnlineConfig.requestUpdate(true, null);
		// Reads SharedPrefs, so it must come after SharedPrefs.init.
		initHosts();
		resetActiveTimes();
		AccountHelper.init(appContext);
		CrashHandler.install(context);
		sdkInitialized = true;
	}

	/**
	 * Called when the app pauses: the pause time, and the time spent in the current level so far.
	 */
	public static void onPause() {
		// refreshSessionIfExpired measures the idle gap from this pause time.
		lastActive = System.currentTimeMillis();
		if (AccountHelper.getCurrentAccount() != null) {
			saveLevelSpentTime(AccountHelper.getCurrentAccount().level);
		}
	}

	public static void refreshSessionIfExpired() {
		long idle = System.currentTimeMillis() - lastActive;
		// A new session starts when none has started, when idle exceeds sessionTimeout, or when
		// the clock went backwards (negative idle). Example: a resume 40000 ms after the pause
		// resets the session.
		if (loginTime == 0 || idle > sessionTimeout || idle < 0) {
			resetActiveTimes();
		}
	}

	public static void resetActiveTimes() {
		// All three are set to the same instant, so session, level time and idle gap all count
		// from zero.
		loginTime = levelStart = lastActive = System.currentTimeMillis();
	}

	/**
	 * ms spent in the level: what earlier sessions saved, plus the time since the level was last
	 * counted.
	 */
	public static long getSpentTime(int level) {
		// Example: 120000 ms saved, with levelStart 30000 ms ago, gives 150000.
		return SharedPrefs.getUserLong("DC_LevelTime_" + level, 0) + System.currentTimeMillis() - levelStart;
	}

	public static void resetLevelSpentTime(int level) {
		SharedPrefs.removeUserKey("DC_LevelTime_" + level);
		levelStart = System.currentTimeMillis();
	}

	public static void saveLevelSpentTime(int level) {
		long now = System.currentTimeMillis();
		// The saved total grows by the span since levelStart, and levelStart moves to now so the
		// same span is never counted twice.
		SharedPrefs.putUserLong("DC_LevelTime_" + level, SharedPrefs.getUserLong("DC_LevelTime_" + level, 0) + now - levelStart);
		levelStart = now;
	}

	public static int getLastActiveSeconds() {
		// ms to seconds, truncated.
		return (int) (lastActive / 1000);
	}

	/**
	 * Seconds since the last successful upload.
	 */
	public static long getTimeSinceUpload() {
		// lastUploadSec starts at class load, so before the first upload this counts from then.
		return Utils.currentTimeSeconds() - lastUploadSec;
	}

	/**
	 * Records are kept only under a current account.
	 */
	public static void cacheRecord(EventData record) {
		// Without a current account the record is dropped. The same holds for the overloads below.
		if (AccountHelper.getCurrentAccount() != null) {
			EventStore.getInstance().saveEvent(AccountHelper.getAccountId(), record);
		}
	}

	public static void cacheRecord(PaymentRecord record) {
		if (AccountHelper.getCurrentAccount() != null) {
			EventStore.getInstance().savePayment(AccountHelper.getAccountId(), record);
		}
	}

	public static void cacheRecord(CrashReport record) {
		if (AccountHelper.getCurrentAccount() != null) {
			EventStore.getInstance().saveErrorReport(AccountHelper.getAccountId(), record);
		}
	}

	public static void cacheRecord(OssRecord record) {
		if (AccountHelper.getCurrentAccount() != null) {
			EventStore.getInstance().saveOss(AccountHelper.getAccountId(), record);
		}
	}

	/**
	 * Holds the begin of a timed event under the key until its end.
	 */
	public static void saveRecord(String key, EventData data) {
		// The begin time is in seconds, stored encoded as a string in the user's preferences.
		data.startTime = Utils.currentTimeSeconds();
		SharedPrefs.putUserString(key, Codec.encode(data.toBytes()));
	}

	/**
	 * Joins the end of a timed event to its begin held under the key and caches the result; the
	 * end's labels win over the begin's.
	 */
	public static void restoreRecord(String key, EventData end) {
		String saved = SharedPrefs.getUserString(key, "");
		// An end without a saved begin is dropped.
		if (TextUtils.isEmpty(saved)) {
			return;
		}
		EventData begin = new EventData();
		begin.readFrom(new ByteReader(Codec.decode(saved)));
		Map<String, String> labels = new HashMap<String, String>();
		if (begin.labels != null) {
			labels.putAll(begin.labels);
		}
		if (end.labels != null) {
			labels.putAll(end.labels);
		}
		end.labels = labels;
		end.startTime = begin.startTime;
		end.endTime = Utils.currentTimeSeconds();
		// Example: begin 1000, end 1060, duration 60.
		end.duration = end.endTime - begin.startTime;
		cacheRecord(end);
		// The key is removed after caching, so a second end under the same key is dropped.
		SharedPrefs.removeUserKey(key);
	}

	public static void saveBeforeLoginEvent(EventData data) {
		EventStore.getInstance().saveBeforeLoginEvent(AccountHelper.getAccountId(), data);
	}

	public static void uploadBeforeLoginEventAsync() {
		DbAsyncUtil.postQuery(new UploadBeforeLoginTask());
	}

	/**
	 * In report mode 2 nothing but the activation goes out before a login.
	 */
	public static void uploadAsync(boolean activation) {
		// In mode 2, an upload goes out only when it is the activation or
		// AccountHelper.isNewAccount() holds.
		if (reportMode == DCReportMode.DC_AFTER_LOGIN && !activation && !AccountHelper.isNewAccount()) {
			DebugLog.logDebugTag("upload skipped, ReportMode is AFTER_LOGIN and no account has logged in");
			return;
		}
		DbAsyncUtil.postQuery(new UploadAccountTask(activation));
	}

	public static void uploadHistoryDataAsync() {
		DbAsyncUtil.postQuery(new UploadHistoryTask());
	}

	/**
	 * Runs on the database thread, inside a task that closes the database afterwards.
	 */
	public static void uploadHistoryData() {
		SQLiteDatabase db = EventStore.getDbHelper().getDatabase();
		if (db != null) {
			uploadCachedData(db);
		}
	}

	public static void uploadHistoryOnNetworkChange(Context context) {
		if (TextUtils.isEmpty(SdkConfig.appId)) {
			return;
		}
		EventStore.init(context, SdkConfig.appId);
		uploadHistoryDataAsync();
	}

	/**
	 * Ends an account's session: its records become a history record, uploaded at once.
	 */
	public static void addSyncInHistoryAndUpload(AccountState account, long loginTime) {
		// A null account is logged and ignored.
		if (account == null) {
			DebugLog.logWarning("Invoke addSyncInHistoryAndUpload fail, no account");
			return;
		}
		DbAsyncUtil.postCallback(new EventWriteTask(account, loginTime));
	}

	/**
	 * Takes the account's cached records (before login: only the pre-login events) out of the
	 * agenda table into one upload record.
	 */
	public static HistoryRecord buildUploadData(AccountState account, long loginTime, SQLiteDatabase db,
												boolean activation, boolean beforeLogin) {
		HistoryRecord record = new HistoryRecord();
		record.appId = SdkConfig.appId;
		record.channelId = SdkConfig.channelId;
		record.appVersion = SdkConfig.appVersion;
		record.deviceInfo = SdkConfig.deviceInfo;
		if (record.deviceInfo != null) {
			// This is SdkConfig's own DeviceInfo object, so the uid is set there as well.
			record.deviceInfo.uid = AccountHelper.getUid();
		}
		record.uid = AccountHelper.getUid();
		// Not yet activated: now becomes the activation time, which send stores only after a
		// successful upload.
		record.actTime = AccountHelper.isActivated() ? AccountHelper.actTime : Utils.currentTimeSeconds();
		record.accountCount = AccountHelper.accountCount;
		record.account = account;
		if (account != null) {
			// A registTime of 0 means unknown and becomes now. The default account keeps 0.
			record.registTime = account.registTime != 0 || "_DESelf_DEFAULT_ACCOUNTID".equals(account.accountId)
					? account.registTime : Utils.currentTimeSeconds();
		}
		record.invokeFlags = ApiCallCounter.getInvokeFlags();
		record.reportMode = reportMode;
		record.activation = activation;
		record.beforeLogin = beforeLogin;
		// The session goes only with after-login uploads that have a login time. Example: a login
		// 5000 ms ago gives a duration of 5.
		if (loginTime > 0 && !beforeLogin) {
			record.loginTime = (int) (loginTime / 1000);
			record.duration = (int) ((System.currentTimeMillis() - loginTime) / 1000);
		}

		EventStore store = EventStore.getInstance();
		// ids collects the agenda rows the loads read. It is cleared before and after, so only
		// this record's rows are deleted.
		EventStore.clearIds();
		if (beforeLogin) {
			record.events = store.loadBeforeLoginEvents(db);
		} else if (account != null) {
			record.events = store.loadEvents(account.accountId, db);
			record.payments = store.loadPaymentEvents(account.accountId, db);
			record.oss = store.loadOssEvents(account.accountId, db);
			record.errorReports = store.loadErrorReports(db);
		}
		if (!EventStore.ids.isEmpty()) {
			// Rows leave the agenda as soon as they are read. If the send fails, send keeps the
			// record in the history table instead.
			store.deleteAgenda(db, EventStore.ids);
		}
		EventStore.clearIds();
		return record;
	}

	public static boolean uploadAccountData(AccountState account, SQLiteDatabase db, boolean activation) {
		if (account == null) {
			return false;
		}
		return send(buildUploadData(account, loginTime, db, activation, false), account, db);
	}

	public static boolean uploadBeforeLogin(SQLiteDatabase db) {
		// Login time 0 means the record carries no session. A null account means no registration
		// time is stored afterwards.
		return send(buildUploadData(AccountHelper.getCurrentAccount(), 0, db, false, true), null, db);
	}

	/**
	 * A record that does not go out is kept in the history table. After a success the activation
	 * and registration times it carried are stored, so they are sent once.
	 */
	private static boolean send(HistoryRecord record, AccountState account, SQLiteDatabase db) {
		// With no network or a failed send, the record goes to the history table.
		boolean sent = Utils.isNetworkAvailable(appContext) && Utils.checkAndSyncHost(currentHost, record);
		if (!sent) {
			EventStore.getInstance().saveHistory(record, db);
			return false;
		}
		lastUploadSec = Utils.currentTimeSeconds();
		// The activation time is stored only once, on the first successful upload.
		if (!AccountHelper.isActivated()) {
			AccountHelper.saveActivationTime(record.actTime);
		}
		// Only the current account with no registration time yet takes the one that was sent.
		if (account != null && account == AccountHelper.getCurrentAccount() && account.registTime == 0
				&& record.registTime != 0) {
			AccountHelper.setRegistTime(record.registTime);
		}
		return true;
	}

	/**
	 * Sends the history records; stops at the first one that fails.
	 */
	public static boolean uploadCachedData(SQLiteDatabase db) {
		// Records go in the key order of a HashMap, which need not be the order they were saved.
		HashMap history = EventStore.getInstance().loadHistory(db);
		for (Object id : history.keySet()) {
			if (!Utils.checkAndSyncHost(currentHost, (Payload) history.get(id))) {
				return false;
			}
			// A record is deleted only after it is sent, so a failed one stays for a later try.
			EventStore.getInstance().deleteHistory(db, (Integer) id);
		}
		return true;
	}

	public static void initHosts() {
		// A stored host wins over the DC_HOST setting.
		currentHost = SharedPrefs.getString("DC_CURRENT_HOST", SdkConfig.uploadHost());
	}

	/**
	 * The DC_HOST setting is the only upload host, so a switch goes back to it.
	 */
	public static void switchSyncHost() {
		currentHost = SdkConfig.uploadHost();
		// The failure count starts over for the new host.
		pendingUploadCount = 0;
	}
}
