/*
 * Exercises each analytics job through the public DC* calls the way a game makes them, then checks
 * what reached the test collector held by the CollectorRule c. Most tests run init(), trigger one
 * API, and then either force a send with DCAgent.uploadNow() or wait for a send the SDK makes on
 * its own. Results are read back through c.await, c.sent, c.rows and c.prefs. The one static
 * switch a test flips, CacheFactory.channelSource, is put back in a finally block because static
 * fields outlive a single test in the same JVM.
 */
package com.dataeye;

import static com.dataeye.CollectorRule.APP_ID;
import static com.dataeye.CollectorRule.event;
import static com.dataeye.CollectorRule.hasEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.Utils;
import com.dataeye.model.ConfigRequest;
import com.dataeye.model.CrashReport;
import com.dataeye.model.EventData;
import com.dataeye.model.HistoryRecord;
import com.dataeye.model.PaymentRecord;
import com.dataeye.plugin.DCCardsGame;
import com.dataeye.plugin.DCLevels;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One test a job, called as a game calls the SDK, checked on the collector stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataeyeJobsTest {
	/**
	 * Public and annotated so JUnit runs the rule's setup and teardown around each test; tests
	 * reach the app context, collector, database and preferences through c.
	 */
	@Rule
	public CollectorRule c = new CollectorRule();

	/**
	 * Explicit start with channel "test"; tests that skip it rely on the lazy start from onResume
	 * instead.
	 */
	private void init() {
		DCAgent.initConfig(c.app, APP_ID, "test");
	}

	/**
	 * Precondition: the manifest must request READ_PHONE_STATE, otherwise indexOf returns -1 and
	 * the array write throws. Overwriting that entry makes the permission look unrequested, and
	 * onResume with no initConfig has to start the SDK from the meta-data.
	 */
	@Test
	public void lazyInitFromMetaDataSendsTheActivationOnce() throws Exception {
		// a game that was not granted READ_PHONE_STATE (a runtime permission) gets its analytics too
		String[] asked = Shadows.shadowOf(c.app.getPackageManager())
				.getInternalMutablePackageInfo(c.app.getPackageName()).requestedPermissions;
		asked[Arrays.asList(asked).indexOf("android.permission.READ_PHONE_STATE")] = "";
		DCAgent.setVersion("2.1");
		DCAgent.onResume(c.app);
		// The activation record must carry the version set before the start and the same uid both
		// on the record and in its device info.
		HistoryRecord r = c.await(x -> x.activation);
		assertEquals(APP_ID, r.appId);
		assertEquals("test", r.channelId);
		assertEquals("2.1", r.appVersion);
		assertEquals(DCAgent.getUID(), r.uid);
		assertEquals(r.uid, r.deviceInfo.uid);
		// Lets pending work finish before preferences are read; the stored entry is the uid, a
		// pipe, then actTime, e.g. uid U with actTime 1700 gives "U|1700".
		c.idle();
		assertEquals(r.uid + "|" + r.actTime, c.prefs().getString(APP_ID + "_DC_UID_ActTime", ""));
	}

	@Test
	public void lazyInitKeepsTheChannelReadFromThePackagedXml() throws Exception {
		// 1 makes the lazy start take the channel from the packaged XML ("xmlch") instead of the
		// meta-data; the finally restores 0 so later tests see the usual source.
		CacheFactory.channelSource = 1;
		try {
			DCAgent.onResume(c.app);
			HistoryRecord r = c.await(x -> x.activation);
			assertEquals(APP_ID, r.appId);
			assertEquals("xmlch", r.channelId);
		} finally {
			CacheFactory.channelSource = 0;
		}
	}

	/**
	 * Before init the no-argument getters return an empty string, while getUID(Context) already
	 * derives a non-empty id; init must reuse that id, and with no login the account id equals it.
	 */
	@Test
	public void identityBeforeAndAfterInit() {
		assertEquals("", DCAgent.getUID());
		assertEquals("", DCAccount.getAccountId());
		String early = DCAgent.getUID(c.app);
		assertFalse(early.isEmpty());
		init();
		assertEquals(early, DCAgent.getUID());
		assertEquals(early, DCAccount.getAccountId());
	}

	@Test
	public void exitUploadsTheSession() throws Exception {
		init();
		DCAgent.onResume(c.app);
		// loginTime is kept in milliseconds but uploaded in seconds, so e.g. 1234567 ms is
		// expected as 1234.
		long start = CacheFactory.loginTime;
		DCEvent.onEvent("play");
		// Exit must push the open session with its queued event without any uploadNow.
		DCAgent.onKillProcessOrExit();
		HistoryRecord r = c.await(hasEvent("play"));
		assertEquals(start / 1000, r.loginTime);
		assertTrue(r.duration >= 0);
	}

	@Test
	public void loginSwitchUploadsTheOldAccountsSession() throws Exception {
		// In after-login mode nothing goes out before a login; switching accounts must flush the
		// previous account's session.
		DCAgent.setReportMode(DCReportMode.DC_AFTER_LOGIN);
		init();
		DCAccount.login("alice", "Alice");
		DCEvent.onEvent("a1");
		DCAccount.login("bob");
		// The first account's record carries its extra name and a positive login time, and holds
		// event a1 logged before the switch.
		HistoryRecord r = c.await(x -> x.account != null && "alice".equals(x.account.accountId) && event(x, "a1") != null);
		assertEquals("Alice", r.account.extra);
		assertTrue(r.loginTime > 0);
		DCEvent.onEvent("b1");
		// Logout flushes the second account's session the same way.
		DCAccount.logout();
		c.await(x -> x.account != null && "bob".equals(x.account.accountId) && event(x, "b1") != null);
		// Accounts are appended in login order, each followed by a comma, so two logins leave two
		// names and a trailing comma.
		assertEquals("alice,bob,", c.prefs().getString(APP_ID + "_DC_ACCOUNT_LIST", ""));
	}

	@Test
	public void accountAttributesAndLevelTime() throws Exception {
		init();
		DCAccount.setAccountType(DCAccountType.DC_QQ);
		DCAccount.setAge(30);
		DCAccount.setGender(DCGender.DC_FEMALE);
		DCAccount.setGameServer("s1");
		// The two-second pause between init and the first setLevel separates the two possible
		// starting points for level time.
		Thread.sleep(2000);
		long levelStart = System.currentTimeMillis();
		DCAccount.setLevel(3);
		HistoryRecord r = c.await(x -> x.account != null && x.account.level == 3);
		assertEquals(DCAccountType.DC_QQ, r.account.typeCode);
		assertEquals(30, r.account.age);
		assertEquals(DCGender.DC_FEMALE, r.account.gender);
		assertEquals("s1", r.account.extra);
		DCAccount.setLevel(5);
		// Upper bound in whole seconds plus one: setLevel(5) runs well under a second after
		// levelStart, so inLevel is 0 + 1 = 1 and spent must be exactly 1; counting from init
		// would give at least 2 and fail.
		long inLevel = (System.currentTimeMillis() - levelStart) / 1000 + 1;
		EventData level = c.sent("_DESelf_Level");
		// Changing the level emits _DESelf_Level with the old and new level as strings.
		assertEquals("3", level.labels.get("startLevel"));
		assertEquals("5", level.labels.get("endLevel"));
		// the first level counts from its setLevel, not from init two seconds before
		long spent = Long.parseLong(level.labels.get("spendTimeInLevel"));
		assertTrue(spent + " s for " + inLevel, spent >= 1 && spent <= inLevel);
	}

	@Test
	public void accountTags() throws Exception {
		init();
		// removeTag with a null sub-tag still sends _DESelf_removeTag carrying the tag.
		DCAccount.addTag("vip", "gold");
		DCAccount.removeTag("vip", null);
		DCAgent.uploadNow();
		assertEquals("gold", c.sent("_DESelf_addTag").labels.get("subTag"));
		assertEquals("vip", c.sent("_DESelf_removeTag").labels.get("tag"));
	}

	@Test
	public void customEventsAreUploadedAndLeaveTheCache() throws Exception {
		init();
		// Each form lands in a different place: a label keyed by the event id, a _DESelf_Count
		// label, and the duration field.
		DCEvent.onEvent("kill", "boss");
		DCEvent.onEventCount("coins", 7);
		DCEvent.onEventDuration("load", 12);
		DCAgent.uploadNow();
		assertEquals("boss", c.sent("kill").labels.get("kill"));
		assertEquals("7", c.sent("coins").labels.get("_DESelf_Count"));
		assertEquals(12, c.sent("load").duration);
		// Events leave the local agenda table once uploaded.
		assertEquals(0, c.rows("dataeye_agenda_log"));
	}

	@Test
	public void eventBeforeLoginGoesOutAtOnce() throws Exception {
		DCAgent.setReportMode(DCReportMode.DC_AFTER_LOGIN);
		init();
		// Even in after-login mode this goes out at once, wrapped as _DESelf_BeforeLogin_Event
		// with the caller's name as its label, and is not kept in the agenda table.
		DCEvent.onEventBeforeLogin("tutorial", null, 12);
		HistoryRecord r = c.await(x -> x.beforeLogin && !x.events.isEmpty());
		assertEquals("_DESelf_BeforeLogin_Event", r.events.get(0).eventId);
		assertEquals("tutorial", r.events.get(0).labels.get("_DESelf_BeforeLogin_Event"));
		assertEquals(12, r.events.get(0).duration);
		assertEquals(0, c.rows("dataeye_agenda_log"));
	}

	@Test
	public void coins() throws Exception {
		init();
		// Gain and loss each pass the new balance (10 in, giving 110; 4 out, giving 106); a
		// _DESelf_Coin_Num event with the coin type is expected besides the two.
		DCCoin.gain("quest", "gold", 10, 110);
		DCCoin.lost("shop", "gold", 4, 106);
		DCAgent.uploadNow();
		assertEquals("10", c.sent("_DESelf_Coin_Gain").labels.get("num"));
		assertEquals("shop", c.sent("_DESelf_Coin_Lost").labels.get("id"));
		assertNotNull(c.sent("_DESelf_Coin_Num").labels.get("coinType"));
	}

	@Test
	public void items() throws Exception {
		init();
		DCItem.get("sword", "weapon", 1, "drop");
		DCItem.consume("potion", "drug", 2, "heal");
		DCItem.buy("shield", "armor", 1, 50, "gold", "shop");
		DCAgent.uploadNow();
		// Only the presence of each item event is checked.
		c.sent("_DESelf_ItemGet");
		c.sent("_DESelf_ItemUse");
		c.sent("_DESelf_ItemBuy");
	}

	@Test
	public void tasks() throws Exception {
		init();
		// Completed tasks carry result 1; failed ones carry result 0 and the reason.
		DCTask.begin("t1", DCTaskType.DC_Daily);
		DCTask.complete("t1");
		DCTask.begin("t2", DCTaskType.DC_MainLine);
		DCTask.fail("t2", "died");
		DCAgent.uploadNow();
		c.sent("_DESelf_TaskBegin");
		c.await(x -> x.events.stream().anyMatch(e -> "t1".equals(e.labels.get("taskId")) && "1".equals(e.labels.get("result"))));
		c.await(x -> x.events.stream().anyMatch(e -> "died".equals(e.labels.get("reason")) && "0".equals(e.labels.get("result"))));
	}

	@Test
	public void paymentsGoOutAtOnceAndFlagARepeatPayer() throws Exception {
		init();
		// Payments are sent without uploadNow; the first success has paidBefore false and the next
		// one true.
		DCVirtualCurrency.paymentSuccess("o1", "gems", 6.0, "CNY", "alipay");
		PaymentRecord first = c.await(x -> !x.payments.isEmpty()).payments.get(0);
		assertEquals(6.0, first.amount, 0);
		assertEquals("o1", first.custom.get("OrderId"));
		assertFalse(first.paidBefore);
		// The in-level variant adds the level id to the custom map as levelsId.
		DCVirtualCurrency.paymentSuccessInLevel("o2", "gems", 3.0, "CNY", "alipay", "L2");
		HistoryRecord r = c.await(x -> !x.payments.isEmpty() && "o2".equals(x.payments.get(0).custom.get("OrderId")));
		assertTrue(r.payments.get(0).paidBefore);
		assertEquals("L2", r.payments.get(0).custom.get("levelsId"));
	}

	@Test
	public void levels() throws Exception {
		init();
		// A failed level ends with result 0 and the fail point as a label.
		DCLevels.begin("L1");
		DCLevels.fail("L1", "boss");
		DCAgent.uploadNow();
		assertEquals("L1", c.sent("_DESelf_LevelsBegin").labels.get("levelId"));
		EventData end = c.sent("_DESelf_LevelsEnd");
		assertEquals("boss", end.labels.get("failPoint"));
		assertEquals("0", end.labels.get("result"));
	}

	@Test
	public void cardsGame() throws Exception {
		init();
		// A cards-game gain also produces an ordinary _DESelf_Coin_Gain with num 5, besides its
		// own _DESelf_CG_Gain.
		DCCardsGame.gain("r1", "p1", "chip", 5, 100);
		DCCardsGame.play("r1", "p1", "chip", 20, 3, 97);
		DCAgent.uploadNow();
		assertEquals("r1", c.sent("_DESelf_CG_Gain").labels.get("roomId"));
		c.sent("_DESelf_CG_PlayCards");
		c.await(x -> x.events.stream().anyMatch(e -> e.eventId.equals("_DESelf_Coin_Gain") && "5".equals(e.labels.get("num"))));
	}

	@Test
	public void onlineConfigIsFetchedStoredAndApplied() throws Exception {
		// Server-side parameters: a free key, a session period of 5000 ms and a switch that turns
		// error reports off.
		c.collector.configParams.put("greeting", "hi");
		c.collector.configParams.put("DESelf_Key_SessionPeriod", "5000");
		c.collector.configParams.put("DESelf_Key_ForBidReportError", "on");
		init();
		CountDownLatch done = new CountDownLatch(1);
		// The listener fires once the update is applied; the latch bounds the wait to 20 seconds.
		DCConfigParams.setConfigParamsUpdateListener(done::countDown);
		DCConfigParams.update();
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals("hi", DCConfigParams.getParameterString("greeting", ""));
		assertEquals(5000, CacheFactory.sessionTimeout);
		assertEquals("1", c.prefs().getString("DC_ETAG", ""));
		// The second config request must carry the etag "1" stored from the earlier reply.
		ConfigRequest req = c.collector.configRequests.get(1);
		assertEquals(APP_ID, req.appId);
		assertEquals("1", req.etag);
		DCAgent.reportError("login", "bad token");
		// The marker acts as a barrier: once it has arrived, the error logged before it would have
		// gone out too, so its absence shows the switch took effect.
		DCEvent.onEvent("marker");
		DCAgent.uploadNow();
		c.sent("marker");
		assertTrue(c.collector.records.stream().noneMatch(hasEvent("_DESelf_UserDefined_ErrorReport_3")));
	}

	@Test
	public void errorsAndCrashes() throws Exception {
		// Saved and restored in finally because the default handler is process-wide and init
		// replaces it.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] chained = new Throwable[1];
		// A recording handler set before init lets the test see that the SDK's handler passes the
		// crash on.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained[0] = e);
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).create().get();
			DCAgent.initConfig(activity, APP_ID, "test");
			DCAgent.reportError("login", "bad token");
			IllegalStateException boom = new IllegalStateException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
			assertEquals(boom, chained[0]);
			EventData error = c.sent("_DESelf_UserDefined_ErrorReport_3");
			// Error content arrives form-encoded, so the space becomes +.
			assertEquals("bad+token", error.labels.get("content"));
			CrashReport crash = c.await(x -> !x.errorReports.isEmpty()).errorReports.get(0);
			assertEquals("java.lang.IllegalStateException: boom", crash.title);
			// The crash body is gzip-compressed; unzipping it must reveal the message.
			assertTrue(new String(Utils.gunzip(crash.content), "UTF-8").contains("boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void networkReturnSendsThePendingHistory() throws Exception {
		DCAgent.setReportMode(DCReportMode.DC_AFTER_LOGIN);
		// A 500 from the collector keeps the activation locally, one row in dataeye_history_log.
		c.collector.uploadStatus = 500;
		init();
		assertEquals(1, c.rows("dataeye_history_log"));
		c.collector.uploadStatus = 200;
		// The process is listed with IMPORTANCE_CACHED, i.e. in the background, when connectivity
		// returns.
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
				c.app.getPackageName(), 1, null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		Shadows.shadowOf((ActivityManager) c.app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(background));
		c.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is handled on the main looper, hence the idle.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.await(x -> x.activation).actTime > 0);
		// The table may drain after the record arrives, so the test polls up to 100 × 50 ms = 5 s
		// before asserting it is empty.
		for (int i = 0; i < 100 && c.rows("dataeye_history_log") > 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, c.rows("dataeye_history_log"));
	}
}
