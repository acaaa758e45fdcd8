/*
 * Covers the rules the analytics jobs rest on: history kept after a failed upload, pairing of
 * timed begin and end calls, holding events until login, and the session timeout taken from online
 * config. Each test goes through the public DC* calls and checks the result on the collector and
 * local tables via c.
 */
package com.dataeye;

import static com.dataeye.CollectorRule.APP_ID;
import static com.dataeye.CollectorRule.event;
import static com.dataeye.CollectorRule.hasEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dataeye.cache.CacheFactory;
import com.dataeye.model.EventData;
import com.dataeye.model.HistoryRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules and error paths the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataeyeRulesTest {
	@Rule
	public CollectorRule c = new CollectorRule();

	@Test
	public void failedUploadIsKeptInHistoryAndSentLater() throws Exception {
		// a 200 with another body is an intercepted upload: kept, and recorded as such
		c.collector.uploadReply = "<html>portal</html>";
		DCAgent.initConfig(c.app, APP_ID, "test");
		DCEvent.onEvent("lost1");
		DCAgent.uploadNow();
		c.idle();
		assertTrue(c.rows("dataeye_history_log") >= 1);
		assertTrue(c.collector.records.isEmpty());
		// With the JSON reply back, the next uploadNow drains history: the record with lost1
		// arrives and the intercept counter reads 1.
		c.collector.uploadReply = "{\"code\":0}";
		DCAgent.uploadNow();
		c.await(hasEvent("lost1"));
		c.await(x -> x.oss.stream().anyMatch(o -> o.eventId.equals("_dc_oss_def_intercept") && o.failureCount == 1));
		assertEquals(0, c.rows("dataeye_history_log"));
	}

	@Test
	public void timedEventsJoinBeginAndEnd() throws Exception {
		DCAgent.initConfig(c.app, APP_ID, "test");
		Map<String, String> begin = new HashMap<String, String>();
		begin.put("map", "forest");
		begin.put("mode", "easy");
		// Level "1" for quest and "3" for boss; an end must name the same level to match.
		DCEvent.onEventBegin("quest", begin, "1");
		DCEvent.onEventBegin("boss", null, "3");
		// 1100 ms so quest's duration reaches at least 1.
		Thread.sleep(1100);
		Map<String, String> end = new HashMap<String, String>();
		end.put("mode", "hard");
		// End labels merge over begin labels: map stays forest, mode becomes hard.
		DCEvent.onEventEnd("quest", end, "1");
		DCEvent.onEventEnd("quest");
		// Level 4 doesn't match boss's 3, and the plain end of quest comes after it was closed,
		// leaving only quest and marker.
		DCEvent.onEventEnd("boss", "4");
		DCEvent.onEvent("marker");
		DCAgent.uploadNow();
		HistoryRecord r = c.await(hasEvent("marker"));
		EventData quest = event(r, "quest");
		assertTrue(quest.duration >= 1);
		assertEquals(quest.endTime - quest.startTime, quest.duration);
		assertEquals("forest", quest.labels.get("map"));
		assertEquals("hard", quest.labels.get("mode"));
		// an end without its begin (other level, or already ended) records nothing
		assertEquals(2, r.events.size());
	}

	@Test
	public void afterLoginModeSendsNothingBeforeLogin() throws Exception {
		DCAgent.setReportMode(DCReportMode.DC_AFTER_LOGIN);
		DCAgent.initConfig(c.app, APP_ID, "test");
		DCEvent.onEvent("early");
		DCAgent.uploadNow();
		HistoryRecord activation = c.await(x -> x.activation);
		c.idle();
		assertTrue(activation.events.isEmpty());
		// One record means the early event was held back rather than sent alone; login then
		// releases it with the account and a registration time.
		assertEquals(1, c.collector.records.size());
		DCAccount.login("carol");
		HistoryRecord r = c.await(hasEvent("early"));
		assertEquals("carol", r.account.accountId);
		assertTrue(r.registTime > 0);
	}

	@Test
	public void sessionEndsAfterTheConfiguredPause() throws Exception {
		// The idle lets the config reply apply before the 1000 ms period is checked.
		c.collector.configParams.put("DESelf_Key_SessionPeriod", "1000");
		DCAgent.initConfig(c.app, APP_ID, "test");
		c.idle();
		assertEquals(1000, CacheFactory.sessionTimeout);
		DCAgent.onResume(c.app);
		long first = CacheFactory.loginTime;
		// Pause and an immediate resume within 1000 ms keep the session, so loginTime is
		// unchanged.
		DCAgent.onPause(c.app);
		DCAgent.onResume(c.app);
		assertEquals(first, CacheFactory.loginTime);
		DCAgent.onPause(c.app);
		// 1200 ms exceeds the 1000 ms period, so the next resume starts a new session with a new
		// loginTime.
		Thread.sleep(1200);
		DCAgent.onResume(c.app);
		assertNotEquals(first, CacheFactory.loginTime);
	}
}
