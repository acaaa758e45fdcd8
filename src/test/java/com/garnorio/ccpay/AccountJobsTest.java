/*
 * Drives the payment SDK's account features end to end: the test calls CCPaySdk like a game, fills
 * and clicks its dialogs and pages under Robolectric, and checks both the UI and the calls
 * recorded by a local PaymentServer. setUp starts that server, points the manifest meta-data at
 * it, clears the singleton's floating bar, sets up a fresh Volley queue, and then inits the SDK
 * and builds a game Activity; tearDown stops both. Replies are delivered on the main looper, so
 * waits go through await, which idles the looper while polling, and awaitCalls, which also waits
 * for no request to be in flight.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.SdkConfig;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.user.account.BindPhoneFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.LoginResult;
import com.garnorio.ccpay.view.EdittextDeleteLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PaymentServer;

/** Account jobs P1-P20, as the game calls the SDK and the player uses its screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Per-test state: the server, the application, a plain Activity acting as the game, and every
	 * LoginResult the SDK reports, in order.
	 */
	PaymentServer server;
	Application app;
	Activity game;
	final List<LoginResult> results = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		// Cleared first too, in case a queue from an earlier test is still set.
		newRequestQueue();
		server = new PaymentServer().start();
		app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		// The API base and DC_HOST both point at the local server, so account calls and analytics
		// traffic land in one place.
		meta.putString("ccpay_api_base", server.baseUrl());
		meta.putString("developer_key", "dev-key");
		// app_id 77 comes back as packageId in p1 and as the scheme of the logout broadcast in
		// p19.
		meta.putInt("app_id", 77);
		meta.putString("DC_HOST", "127.0.0.1:" + server.port());
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		// barLayout lives on the singleton; nulling it keeps a bar from the previous test out of
		// this one.
		CCPaySdk.getInstance().barLayout = null;
		CCPaySdk.getInstance().init(app);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
		newRequestQueue();
	}

	/** The SDK keeps one request queue for the process; each test starts with a new one. */
	static void newRequestQueue() throws Exception {
		// Reaches the private static queue by reflection; stopping it before nulling ends its
		// dispatcher threads so they don't serve this test's requests.
		java.lang.reflect.Field q = com.solbetix.net.EasyRequest.class.getDeclaredField("requestQueue");
		q.setAccessible(true);
		if (q.get(null) != null)
			((com.android.volley.RequestQueue) q.get(null)).stop();
		q.set(null, null);
	}

	// ---- helpers ------------------------------------------------------------------------------------

	static void await(BooleanSupplier c) {
		// Polls for up to 15 s, idling the main looper on every pass so reply callbacks and posted
		// UI work run; fails with "timed out" once the deadline passes without the condition
		// holding.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the stand-in has had n calls of a method and every reply has been handed on. */
	static void awaitCalls(PaymentServer server, String method, int n) {
		// The count alone isn't enough, since a call can be counted while its reply is still
		// waiting for delivery; the empty queue shows it was handled.
		await(() -> server.count(method) >= n && inFlight() == 0);
	}

	void awaitCalls(String method, int n) {
		awaitCalls(server, method, n);
	}

	/** Requests still in the SDK's request queue (Volley removes one after its reply is delivered). */
	static int inFlight() {
		try {
			// Same reflective path as newRequestQueue; no queue means nothing is in flight.
			java.lang.reflect.Field q = com.solbetix.net.EasyRequest.class.getDeclaredField("requestQueue");
			q.setAccessible(true);
			Object queue = q.get(null);
			if (queue == null)
				return 0;
			java.lang.reflect.Field cur = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
			cur.setAccessible(true);
			java.util.Set<?> set = (java.util.Set<?>) cur.get(queue);
			// Locked on the set itself, the monitor Volley holds when it adds or finishes a
			// request, so the size isn't read mid-change.
			synchronized (set) {
				return set.size();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	List<String> toasts() {
		List<String> texts = new ArrayList<>();
		// Collects the text of every window view that has an R.id.message child; this is how shown
		// toasts are found.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			TextView t = v.findViewById(R.id.message);
			if (t != null)
				texts.add(t.getText().toString());
		}
		return texts;
	}

	static void click(View root, int id) {
		// Fails if no click handler ran, then idles so the handler's posted work is done before
		// the next step.
		assertTrue(root.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(View root, int id, String text) {
		View v = root.findViewById(id);
		// Some fields are wrapped in EdittextDeleteLayout; its inner editText is the one to fill.
		EditText e = v instanceof EdittextDeleteLayout ? ((EdittextDeleteLayout) v).editText : (EditText) v;
		e.setText(text);
	}

	static View dialogView(Dialog d) {
		return d.getWindow().getDecorView();
	}

	Dialog loginDialog() {
		// Every result of this login goes into results; the dialog is the latest one Robolectric
		// recorded.
		CCPaySdk.getInstance().login(game, r -> results.add(r));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	PaymentServer.Account login(String name, String pwd) {
		// Creates the account on the server only when missing, so a second login to the same name
		// (p19) reuses it, then logs in through the dialog and waits for a result.
		PaymentServer.Account a = server.account(name) != null ? server.account(name) : server.addAccount(name, pwd);
		View v = dialogView(loginDialog());
		type(v, R.id.user_name, name);
		type(v, R.id.login_pwd, pwd);
		click(v, R.id.confirm);
		await(() -> !results.isEmpty());
		return a;
	}

	ActivityController<UserInfoActivity> open(Intent intent) {
		// setup() runs create, start and resume; the idle lets the first page's posted work run.
		ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The user center, opened with its profile loaded. */
	UserInfoActivity userCenter() {
		// Waits for the first user.getProfile so later assertions see loaded data.
		UserInfoActivity act = open(new Intent(app, UserInfoActivity.class)).get();
		awaitCalls("user.getProfile", 1);
		return act;
	}

	View top(Activity act) {
		ViewGroup content = act.findViewById(android.R.id.content);
		// Pages are stacked in the content view, so the last child is the one showing.
		return content.getChildAt(content.getChildCount() - 1);
	}

	Intent nextStarted(Activity act) {
		// Asserts an activity was started and returns its intent; each call consumes one entry.
		Intent i = shadowOf(act).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	/** A test's own call to the stand-in, with the stored session: the game side creating data. */
	void api(String method, String json) throws Exception {
		// Wraps the JSON under the method name, e.g. payment.recharge with {"money":"6"} becomes
		// {"payment.recharge":{"money":"6"}}, and posts it form-encoded as data=… with the stored
		// token and user id in the query.
		String data = "{\"" + method + "\":" + json + "}";
		URL url = new URL(server.baseUrl() + "/apicenter/" + method + "?authorization_token=" + UserSession.getToken()
				+ "&current_user_id=" + UserSession.getUserId());
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
		}
		// Anything but 200 fails the test; the body is then closed unread.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	// ---- one test a job -----------------------------------------------------------------------------

	@Test
	public void p1_initFetchesTheAnalyticsAppIdAndStartsDataeyeWithIt() {
		// init again with a stored channel and com.dataeye not yet started
		awaitCalls("payment.getDataeyeAppId", 1);
		// setUp already ran one init, so the first lookup is awaited; clearing sdkInitialized and
		// storing channel ch-7 makes the second init start analytics again with that channel.
		CacheFactory.sdkInitialized = false;
		app.getSharedPreferences("channel", 0).edit().putString("channel", "ch-7").commit();
		CCPaySdk.getInstance().init(app);
		awaitCalls("payment.getDataeyeAppId", 2);
		// The second lookup is signed, names package 77 from the meta-data and channel ch-7, and
		// the id the server returned ends up in SdkConfig.appId.
		assertSame(app, CCPaySdk.getInstance().appContext);
		assertTrue(server.lastCall("payment.getDataeyeAppId").signOk());
		assertEquals("77", server.lastCall("payment.getDataeyeAppId").params().get("packageId"));
		assertEquals("ch-7", server.lastCall("payment.getDataeyeAppId").params().get("channelId"));
		assertEquals("standin-dataeye-app", SdkConfig.appId);
		assertEquals("ch-7", SdkConfig.channelId);
	}

	@Test
	public void p2_loginStoresTheSessionAndReportsTheUser() {
		// A successful login reports the server's id, name and token, stores the same token and
		// name in UserSession, and sends the developer key from the meta-data.
		PaymentServer.Account a = login("alice", "secret");
		LoginResult r = results.get(0);
		assertTrue(r.isSuccess);
		assertEquals(a.id, r.userId);
		assertEquals("alice", r.displayName);
		assertEquals(a.token, r.token);
		assertEquals(a.token, UserSession.getToken());
		assertEquals("alice", UserSession.getUsername());
		assertEquals("dev-key", server.lastCall("user.login").params().get("developerKey"));
	}

	@Test
	public void p2_wrongPasswordShowsTheServersMessageAndReportsNothing() {
		// A rejected login keeps the dialog up with the server's message as a toast and reports
		// nothing until the player exits; exit then reports failure and leaves no token.
		server.addAccount("bob", "right");
		Dialog d = loginDialog();
		type(dialogView(d), R.id.user_name, "bob");
		type(dialogView(d), R.id.login_pwd, "wrong");
		click(dialogView(d), R.id.confirm);
		awaitCalls("user.login", 1);
		assertTrue(toasts().contains("Wrong user name or password"));
		assertTrue(results.isEmpty());
		assertTrue(d.isShowing());
		click(dialogView(d), R.id.exit);
		assertFalse(results.get(0).isSuccess);
		assertEquals("", UserSession.getToken());
	}

	@Test
	public void p3_autoLoginReportsAtOnceAndRefreshesTheProfile() {
		PaymentServer.Account a = login("carol", "pw");
		// With a session stored, login reports success at once, read before any idle, and shows no
		// dialog; the profile fetched afterwards picks up the nickname changed on the server.
		results.clear();
		a.nick_name = "Caro";
		ShadowDialog.reset();
		CCPaySdk.getInstance().login(game, r -> results.add(r));
		assertTrue(results.get(0).isSuccess);
		assertEquals(a.id, results.get(0).userId);
		assertNull(ShadowDialog.getLatestDialog());
		awaitCalls("user.getProfile", 1);
		assertEquals("Caro", UserSession.getUserInfo().nick_name);
	}

	@Test
	public void p4_oneKeyRegistrationShowsTheAccountLetsThePasswordChangeAndLogsIn() {
		View login = dialogView(loginDialog());
		click(login, R.id.register_login);
		// One-key registration shows the name and password generated by user.quickRegister.
		awaitCalls("user.quickRegister", 1);
		View reg = dialogView(ShadowDialog.getLatestDialog());
		String name = ((TextView) reg.findViewById(R.id.user_name)).getText().toString();
		PaymentServer.Account a = server.account(name);
		assertEquals(a.password, ((TextView) reg.findViewById(R.id.pwd)).getText().toString());
		// The first update_pwd click comes before typing; the second sends user.updatePassword
		// with the typed password.
		click(reg, R.id.update_pwd);
		type(reg, R.id.pwd, "chosen1");
		click(reg, R.id.update_pwd);
		awaitCalls("user.updatePassword", 1);
		assertEquals("chosen1", a.password);
		// With storage mounted, confirming shows the cc_filepath toast and logs in as the new
		// account.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		click(reg, R.id.confirm);
		assertTrue(toasts().contains(app.getString(R.string.cc_filepath)));
		assertTrue(results.get(0).isSuccess);
		assertEquals(a.id, results.get(0).userId);
		assertEquals(name, UserSession.getUsername());
	}

	@Test
	public void p4_confirmWithoutExternalStorageStillLogsIn() {
		click(dialogView(loginDialog()), R.id.register_login);
		awaitCalls("user.quickRegister", 1);
		// Unmounted storage drops that toast but not the login.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		click(dialogView(ShadowDialog.getLatestDialog()), R.id.confirm);
		assertFalse(toasts().contains(app.getString(R.string.cc_filepath)));
		assertTrue(results.get(0).isSuccess);
	}

	@Test
	public void p4_backingOutAfterThePasswordChangeLeavesNoSession() {
		Dialog login = loginDialog();
		click(dialogView(login), R.id.register_login);
		awaitCalls("user.quickRegister", 1);
		Dialog reg = ShadowDialog.getLatestDialog();
		click(dialogView(reg), R.id.update_pwd);
		type(dialogView(reg), R.id.pwd, "chosen1");
		click(dialogView(reg), R.id.update_pwd);
		awaitCalls("user.updatePassword", 1);
		// Backing out of registration and exiting the login dialog reports failure and stores no
		// token, even though the password changed on the server.
		reg.onBackPressed();
		click(dialogView(login), R.id.exit);
		assertFalse(results.get(0).isSuccess);
		assertEquals("", UserSession.getToken());
		// the next login asks again
		ShadowDialog.reset();
		assertTrue(loginDialog() instanceof com.garnorio.ccpay.user.dialog.LoginDialog);
		assertEquals(1, results.size());
	}

	@Test
	public void p5_registerByPhoneLogsTheNewUserIn() {
		View login = dialogView(loginDialog());
		// Register starts UserInfoActivity from the game activity; the phone page sends a code,
		// shows the code_phone toast and disables get_code.
		click(login, R.id.register);
		Intent intent = nextStarted(game);
		UserInfoActivity act = open(intent).get();
		View page = top(act);
		type(page, R.id.edittext_phone, "13800000001");
		click(page, R.id.get_code);
		awaitCalls("user.sendValidateCode", 1);
		assertTrue(toasts().contains(app.getString(R.string.code_phone)));
		assertFalse(page.findViewById(R.id.get_code).isClickable());
		type(page, R.id.edittext_pwd, "pw1");
		// server.code returns the code it issued for that phone.
		type(page, R.id.edite_code, server.code("13800000001"));
		click(page, R.id.confirm);
		awaitCalls("user.register", 1);
		// Success finishes the page, reports the new account and stores the phone number as the
		// username.
		assertTrue(act.isFinishing());
		assertTrue(results.get(0).isSuccess);
		assertEquals(server.account("13800000001").id, results.get(0).userId);
		assertEquals("13800000001", UserSession.getUsername());
	}

	@Test
	public void p5_registerByUserName() {
		View login = dialogView(loginDialog());
		click(login, R.id.register);
		UserInfoActivity act = open(nextStarted(game)).get();
		// register_user switches the same activity to the name form, so top() is read again.
		click(top(act), R.id.register_user);
		View page = top(act);
		type(page, R.id.edittextname, "dave");
		type(page, R.id.edittext_pwd, "pw2");
		click(page, R.id.confirm);
		awaitCalls("user.register", 1);
		// The call is marked signup_type username, and the stored token is the server's token for
		// the new account.
		assertEquals("username", server.lastCall("user.register").params().get("signup_type"));
		assertTrue(results.get(0).isSuccess);
		assertEquals(server.account("dave").token, UserSession.getToken());
		// the new account goes out only inside this app, never as a system broadcast
		for (Intent b : shadowOf(app).getBroadcastIntents())
			assertNotEquals("brodcast", b.getAction());
	}

	/** From the login dialog's find_pwd: a code sent to the phone or e-mail address, checked, then the new password. */
	UserInfoActivity resetPassword(String to, String sendMethod, String kind, String pwd) {
		// kind builds the method names: Phone gives user.checkPhone and user.resetPasswordByPhone,
		// Email gives user.checkEmail and user.resetPasswordByEmail; each step waits for its call
		// before the next page is read.
		click(dialogView(loginDialog()), R.id.find_pwd);
		UserInfoActivity act = open(nextStarted(game)).get();
		View page = top(act);
		type(page, R.id.edittext, to);
		click(page, R.id.get_code);
		awaitCalls(sendMethod, 1);
		type(page, R.id.edite_code, server.code(to));
		click(page, R.id.confirm);
		awaitCalls("user.check" + kind, 1);
		// The check moves the activity to the reset page, which is why top() is read again.
		View reset = top(act);
		type(reset, R.id.new_pwd, pwd);
		type(reset, R.id.retype_pwd, pwd);
		click(reset, R.id.confirm);
		awaitCalls("user.resetPasswordBy" + kind, 1);
		return act;
	}

	@Test
	public void p6_resetThePasswordByPhone() {
		// The phone is put on the account first so the reset reaches it; success finishes the
		// activity.
		server.addAccount("erin", "old").phone = "13900000002";
		UserInfoActivity act = resetPassword("13900000002", "user.sendValidateCode", "Phone", "new1");
		assertEquals("new1", server.account("erin").password);
		assertTrue(act.isFinishing());
	}

	@Test
	public void p6_resetThePasswordByEmail() {
		// Same flow by e-mail; only the stored password is checked.
		server.addAccount("fay", "old").email = "fay@127.0.0.1";
		resetPassword("fay@127.0.0.1", "user.sendEmailValidateCode", "Email", "new2");
		assertEquals("new2", server.account("fay").password);
	}

	@Test
	public void p7_userCenterShowsTheProfileAndTheMessageStrip() {
		// Set on the server before the center opens: no phone, an e-mail, a balance of 12.5 and a
		// message flagged for sdkMessage.floatInUsercenter.
		PaymentServer.Account a = login("gina", "pw");
		a.email = "g@127.0.0.1";
		a.ccplay_money = 12.5f;
		server.addMessage("Weekend bonus", "Double coins", 1, "sdkMessage.floatInUsercenter");
		View page = top(userCenter());
		assertEquals("gina", ((TextView) page.findViewById(R.id.userName)).getText().toString());
		// No phone shows the nobind text, a bound e-mail selects its view, and the balance text
		// starts with 12.5.
		assertEquals(app.getString(R.string.nobind), ((TextView) page.findViewById(R.id.phone)).getText().toString());
		assertTrue(page.findViewById(R.id.email).isSelected());
		assertTrue(((TextView) page.findViewById(R.id.balance)).getText().toString().startsWith("12.5"));
		// The red dot, the strip with the message body and btn_pop are visible; the no_wifi
		// overlay stays invisible after a good load.
		assertEquals(View.VISIBLE, page.findViewById(R.id.red_text).getVisibility());
		TextView strip = page.findViewById(R.id.content);
		assertEquals("Double coins", strip.getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_pop).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.no_wifi).getVisibility());
	}

	@Test
	public void p7_aFailedLoadShowsTheRetryOverlayAndRetryLoads() throws Exception {
		login("hank", "pw");
		// The port is kept so the restarted server answers at the URL the SDK already holds.
		int port = server.port();
		server.stop();
		UserInfoActivity act = open(new Intent(app, UserInfoActivity.class)).get();
		View page = top(act);
		await(() -> page.findViewById(R.id.no_wifi).getVisibility() == View.VISIBLE);
		server.start(port);
		// Tapping the overlay retries; after the profile arrives the overlay hides and the name is
		// filled.
		click(page, R.id.no_wifi);
		awaitCalls("user.getProfile", 1);
		assertEquals(View.INVISIBLE, page.findViewById(R.id.no_wifi).getVisibility());
		assertEquals("hank", ((TextView) page.findViewById(R.id.userName)).getText().toString());
	}

	@Test
	public void p7_aClosedUserCenterIsNotKept() throws Exception {
		login("hal", "pw");
		ActivityController<UserInfoActivity> c = open(new Intent(app, UserInfoActivity.class));
		awaitCalls("user.getProfile", 1);
		// After destroy, CloseableActivity's static activities list must not still hold this
		// activity.
		c.pause().stop().destroy();
		java.lang.reflect.Field f = com.garnorio.ccpay.app.CloseableActivity.class.getDeclaredField("activities");
		f.setAccessible(true);
		assertFalse(((List<?>) f.get(null)).contains(c.get()));
	}

	@Test
	public void p7_messagesOpenAfterTheSessionHasExpired() {
		PaymentServer.Account a = login("hugo", "pw");
		UserInfoActivity act = userCenter();
		// Clearing the server token makes the refresh fail as expired, which clears the local
		// token; the message list must still load afterwards.
		a.token = null;
		click(top(act), R.id.refresh_layout);
		awaitCalls("user.getWealth", 1);
		assertEquals("", UserSession.getToken());
		click(top(act), R.id.layout_sms);
		awaitCalls("sdkMessage.list", 1);
	}

	@Test
	public void p8_refreshUpdatesTheBalance() {
		PaymentServer.Account a = login("ivy", "pw");
		View page = top(userCenter());
		// A balance changed on the server shows after refresh_layout triggers user.getWealth, e.g.
		// 88f printed as 88.0.
		a.ccplay_money = 88f;
		click(page, R.id.refresh_layout);
		awaitCalls("user.getWealth", 1);
		assertTrue(((TextView) page.findViewById(R.id.balance)).getText().toString().startsWith("88.0"));
	}

	@Test
	public void p9_changeTheNickname() {
		PaymentServer.Account a = login("jack", "pw");
		UserInfoActivity act = userCenter();
		// The nickname is saved on the server, in UserSession and on the page shown after
		// returning.
		click(top(act), R.id.layout_nickName);
		View page = top(act);
		type(page, R.id.edittext, "Jacky");
		click(page, R.id.confirm);
		awaitCalls("user.updateProfile", 1);
		assertEquals("Jacky", a.nick_name);
		assertEquals("Jacky", UserSession.getUserInfo().nick_name);
		assertEquals("Jacky", ((TextView) top(act).findViewById(R.id.nickName)).getText().toString());
	}

	@Test
	public void p10_bindAPhoneAndAnEmail() {
		PaymentServer.Account a = login("kim", "pw");
		UserInfoActivity act = userCenter();
		// Phone and e-mail follow one pattern: send a code, type the code the server issued,
		// confirm; each bind is one user.updateProfile with the session token, so the e-mail bind
		// is the second.
		click(top(act), R.id.layout_phone);
		View page = top(act);
		type(page, R.id.edittext, "13700000003");
		click(page, R.id.get_code);
		awaitCalls("user.sendValidateCode", 1);
		type(page, R.id.edite_code, server.code("13700000003"));
		click(page, R.id.confirm);
		awaitCalls("user.updateProfile", 1);
		assertEquals("13700000003", a.phone);
		assertEquals(a.token, server.lastCall("user.updateProfile").params().get("authorization_token"));
		assertEquals("13700000003", UserSession.getUserInfo().phone);
		click(top(act), R.id.layout_email);
		page = top(act);
		type(page, R.id.edittext, "kim@127.0.0.1");
		click(page, R.id.get_code);
		awaitCalls("user.sendEmailValidateCode", 1);
		type(page, R.id.edite_code, server.code("kim@127.0.0.1"));
		click(page, R.id.confirm);
		awaitCalls("user.updateProfile", 2);
		assertEquals("kim@127.0.0.1", a.email);
	}

	@Test
	public void p11_changeThePassword() {
		PaymentServer.Account a = login("lea", "pw");
		UserInfoActivity act = userCenter();
		// Old, new and repeated password; success changes the server password and shows
		// update_success.
		click(top(act), R.id.layout_updatepwd);
		View page = top(act);
		type(page, R.id.old_pwd, "pw");
		type(page, R.id.new_pwd, "pw9");
		type(page, R.id.retype_pwd, "pw9");
		click(page, R.id.confirm);
		awaitCalls("user.updatePassword", 1);
		assertEquals("pw9", a.password);
		assertTrue(toasts().contains(app.getString(R.string.update_success)));
	}

	@Test
	public void p12_billsListFilterSearchAndDetail() throws Exception {
		login("max", "pw");
		// Two recharge orders, 6 and 10, are created through api() before the list opens.
		api("payment.recharge", "{\"money\":\"6\",\"userName\":\"max\"}");
		api("payment.recharge", "{\"money\":\"10\",\"userName\":\"max\"}");
		UserInfoActivity act = userCenter();
		click(top(act), R.id.layout_bill);
		View page = top(act);
		awaitCalls("user.orderList", 1);
		ListView list = ((com.garnorio.component.CarryLoadingListView) page.findViewById(R.id.CarryLoadingListView)).getListView();
		// Counts leave out the footer; the first request asks for one week.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("oneweek", server.lastCall("user.orderList").params().get("time_type"));
		click(page, R.id.back);
		// With the buy filter neither recharge order matches, so the list is empty.
		click(page, R.id.buy);
		awaitCalls("user.orderList", 2);
		assertEquals("buy", server.lastCall("user.orderList").params().get("order_type"));
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
		click(page, R.id.all);
		awaitCalls("user.orderList", 3);
		// A search matching nothing empties the list; empty clears it and brings both orders back,
		// one request per step, five in all.
		type(page, R.id.edit_search, "nothing-like-this");
		click(page, R.id.text_search);
		awaitCalls("user.orderList", 4);
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
		click(page, R.id.empty);
		awaitCalls("user.orderList", 5);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is the 10 order, shown with a plus sign and two decimals; tapping it opens
		// BrowserActivity on a URL under the server's base.
		assertEquals("+10.00", ((TextView) row.findViewById(R.id.price)).getText().toString());
		row.performClick();
		Intent detail = nextStarted(act);
		assertEquals(BrowserActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("httpUrl").startsWith(server.baseUrl()));
	}

	@Test
	public void p13_vouchersListAndExchange() {
		server.addAccount("nia", "pw");
		// One coupon already owned (limit 10) and one unowned code, NEWCODE (limit 20); only the
		// owned one is listed at first.
		server.addCoupon("OWNED", "Old coupon", 5, 10, "ccplay", "nia");
		server.addCoupon("NEWCODE", "New coupon", 8, 20, "other", null);
		login("nia", "pw");
		UserInfoActivity act = userCenter();
		click(top(act), R.id.layout_voucher);
		View page = top(act);
		awaitCalls("activity.getUserCoupons", 1);
		ListView list = ((com.garnorio.component.CarryLoadingListView) page.findViewById(R.id.CarryLoadingListView)).getListView();
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		type(page, R.id.edittext, "NEWCODE");
		click(page, R.id.confirm);
		// Exchanging the code adds it to the list, and the session's coupon count becomes 2.
		awaitCalls("activity.couponExchange", 1);
		assertTrue(toasts().contains(app.getString(R.string.get_coupon)));
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals(2, UserSession.getUserInfo().coupon_count);
		// a row bound again shows its own coupon's limit, not the previous one's
		View row = list.getAdapter().getView(0, null, list);
		// Row 1 is the owned coupon with limit 10 and row 0 the new one with 20, so the recycled
		// row must change text between them.
		list.getAdapter().getView(1, row, list);
		assertTrue(((TextView) row.findViewById(R.id.user_explain)).getText().toString().contains("10"));
		list.getAdapter().getView(0, row, list);
		assertTrue(((TextView) row.findViewById(R.id.user_explain)).getText().toString().contains("20"));
	}

	@Test
	public void p14_messagesKeepReadFlagsAndLowerTheUnreadCount() {
		// Two messages; the later one, Two, is listed first.
		server.addMessage("One", "first", 0);
		server.addMessage("Two", "second", 0);
		login("olga", "pw");
		UserInfoActivity act = userCenter();
		click(top(act), R.id.layout_sms);
		awaitCalls("sdkMessage.list", 1);
		ListView list = ((com.garnorio.component.CarryLoadingListView) top(act).findViewById(R.id.CarryLoadingListView)).getListView();
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		// a message opened twice counts once
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 0, 0);
		// With two unread messages, reading one leaves an unread count of "1" after back.
		Intent detail = nextStarted(act);
		assertEquals(BrowserActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Two", detail.getStringExtra("title"));
		act.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", UserSession.getUserInfo().sdkMessage_count);
		// opened again, the read flags come from msg_log
		click(top(act), R.id.layout_sms);
		awaitCalls("sdkMessage.list", 2);
		ListView again = ((com.garnorio.component.CarryLoadingListView) top(act).findViewById(R.id.CarryLoadingListView)).getListView();
		// Item 0 was read; item 1 was not.
		assertTrue(((com.garnorio.ccpay.user.vo.MsgVo) again.getAdapter().getItem(0)).isRead);
		assertFalse(((com.garnorio.ccpay.user.vo.MsgVo) again.getAdapter().getItem(1)).isRead);
	}

	@Test
	public void p15_helpOpensTheQaPage() {
		login("pia", "pw");
		UserInfoActivity act = userCenter();
		// Help starts BrowserActivity on a URL ending in /help/payment/QA.
		click(top(act), R.id.layout_help);
		Intent i = nextStarted(act);
		assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra("httpUrl").endsWith("/help/payment/QA"));
	}

	@Test
	public void p16_topUpCreatesARechargeOrderAndOpensTheOrderPage() {
		login("quin", "pw");
		UserInfoActivity act = userCenter();
		// Top-up first fetches payment.getRechargeRatio, then starts UserTopUpActivity.
		click(top(act), R.id.btn_topup);
		awaitCalls("payment.getRechargeRatio", 1);
		Intent i = nextStarted(act);
		assertEquals(UserTopUpActivity.class.getName(), i.getComponent().getClassName());
		UserTopUpActivity topup = Robolectric.buildActivity(UserTopUpActivity.class, i).setup().get();
		// The account field holds the username; of the eight amount buttons, the second sets money
		// 10.
		assertEquals("quin", ((EdittextDeleteLayout) topup.findViewById(R.id.edittext)).editText.getText().toString());
		ViewGroup amounts = topup.findViewById(R.id.topup_number);
		assertEquals(8, amounts.getChildCount());
		amounts.getChildAt(1).performClick();
		topup.findViewById(R.id.topup).performClick();
		awaitCalls("payment.recharge", 1);
		assertEquals("10", server.lastCall("payment.recharge").params().get("money"));
		Intent pay = nextStarted(topup);
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		// The order number handed to PayOrderActivity must exist on the server and keys the
		// listener in payListeners.
		String no = pay.getStringExtra("transactionNo");
		assertNotNull(server.order(no));
		// the order page reports the payment to the top-up screen's listener
		CCPaySdk.getInstance().payListeners.get(no).onComplete(
				new com.garnorio.ccpay.pay.vo.PayResult("0000", "Top-up", "", "10.00", no, ""));
		// A 0000 result shows pay_status_0000, finishes the top-up screen and reloads the profile,
		// the second getProfile.
		assertTrue(toasts().contains(app.getString(R.string.pay_status_0000)));
		assertTrue(topup.isFinishing());
		awaitCalls("user.getProfile", 2);
	}

	@Test
	public void p17_popupAfterLoginShowsTheServersMessage() {
		// A message flagged for sdkMessage.popup is shown in a dialog after login, with its body
		// and a visible cancel.
		server.addMessage("Gift", "Top up today for a gift", 1, "sdkMessage.popup");
		login("rex", "pw");
		awaitCalls("sdkMessage.popup", 1);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Top up today for a gift", ((TextView) dialogView(d).findViewById(R.id.content)).getText().toString());
		assertEquals(View.VISIBLE, dialogView(d).findViewById(R.id.cancel).getVisibility());
	}

	@Test
	public void p18_floatingBarShowsAfterLoginWithTheRedDotAndOpensTheUserCenter() {
		server.addMessage("Unread", "x", 0);
		login("sam", "pw");
		// Two seconds of looper time let the bar appear after login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View bar = CCPaySdk.getInstance().barLayout;
		assertNotNull(bar);
		assertTrue(bar.isAttachedToWindow());
		assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.red_text).getVisibility());
		// the bar is the button's size, not the window's
		assertEquals(bar.findViewById(R.id.show_suspersion).getWidth(), bar.getWidth());
		// dragged, it follows the finger, and released on the left half it slides to the left edge
		long t = android.os.SystemClock.uptimeMillis();
		// Down at (10,10), then moves to (50,300) and (60,310), leave the window at x 50 and y
		// 300.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 50, 300, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 60, 310, 0));
		android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) ((View) bar.getParent()).getLayoutParams();
		assertEquals(50, lp.x);
		assertEquals(300, lp.y);
		// Released on the left half, x slides to 0 while y stays 300.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 60, 310, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lp.x);
		assertEquals(300, lp.y);
		// dragged to the right edge it stops with the whole bar on screen, and released there it slides to that edge
		int screen = app.getResources().getDisplayMetrics().widthPixels;
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, screen, 310, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, screen, 310, 0));
		assertEquals(screen - bar.getWidth(), lp.x);
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, screen, 310, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen, lp.x);
		// Clicking the button starts UserInfoActivity from the game activity.
		click(bar, R.id.show_suspersion);
		assertEquals(UserInfoActivity.class.getName(), nextStarted(game).getComponent().getClassName());
	}

	@Test
	public void p19_logoutClearsTheSessionBroadcastsAndHidesTheBar() {
		PaymentServer.Account a = login("tom", "pw");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		UserInfoActivity act = userCenter();
		// exit_login calls user.logout, which clears the server token and the local session.
		click(top(act), R.id.exit_login);
		awaitCalls("user.logout", 1);
		assertNull(a.token);
		assertEquals("", UserSession.getToken());
		assertNull(UserSession.getUserInfo());
		Intent b = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("CCPAY_LOGINOUT_ACTION", b.getAction());
		assertEquals("77://" + app.getPackageName() + "/" + a.id, b.getDataString());
		assertTrue(act.isFinishing());
		assertEquals(View.INVISIBLE, ((View) CCPaySdk.getInstance().barLayout.getParent()).getVisibility());
		// the next login shows it again
		results.clear();
		login("tom", "pw");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, ((View) CCPaySdk.getInstance().barLayout.getParent()).getVisibility());
	}

	@Test
	public void p20_bindPhoneReminderOpensTheBindPage() {
		// An account without a phone gets the bind-phone reminder when the user center opens;
		// confirming starts an activity whose fragmentClass extra is BindPhoneFragment.
		login("uma", "pw");
		ShadowDialog.reset();
		userCenter();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(app.getString(R.string.ccpay_bind_phone_tips), ((TextView) dialogView(d).findViewById(R.id.content)).getText().toString());
		click(dialogView(d), R.id.confirm);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(BindPhoneFragment.class, i.getSerializableExtra("fragmentClass"));
	}

	// ---- rules and error paths ----------------------------------------------------------------------

	@Test
	public void pagedListAppendsPagesUntilCompleteThenAsksNoMore() {
		// 25 messages in pages of 10: pages 1, 2 and 3 hold 10, 10 and 5; counts subtract 1 for
		// the footer.
		for (int i = 0; i < 25; i++)
			server.addMessage("m" + i, "s", 0);
		login("vic", "pw");
		UserInfoActivity act = userCenter();
		click(top(act), R.id.layout_sms);
		awaitCalls("sdkMessage.list", 1);
		ListView list = ((com.garnorio.component.CarryLoadingListView) top(act).findViewById(R.id.CarryLoadingListView)).getListView();
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertEquals("1", server.lastCall("sdkMessage.list").params().get("page"));
		// Reporting the last item as visible asks for the next page.
		for (int n = 2; n <= 3; n++) {
			((android.widget.AbsListView.OnScrollListener) top(act).findViewById(R.id.CarryLoadingListView))
					.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
			awaitCalls("sdkMessage.list", n);
			assertEquals(String.valueOf(n), server.lastCall("sdkMessage.list").params().get("page"));
		}
		assertEquals(25, list.getAdapter().getCount() - 1);
		TextView footer = top(act).findViewById(R.id.loading_smail_reload_btn);
		// After the short last page the footer shows load_complete.
		assertEquals(app.getString(R.string.load_complete), footer.getText().toString());
		// at the end nothing more is asked for
		((android.widget.AbsListView.OnScrollListener) top(act).findViewById(R.id.CarryLoadingListView))
				.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// The fourth scroll makes no call, so the count stays 3.
		assertEquals(3, server.count("sdkMessage.list"));
	}

	@Test
	public void anUnreachableServerGivesTheNetworkToastAndNoLogin() {
		// With the server down, login shows toast_2 and reports no result.
		server.addAccount("wes", "pw");
		server.stop();
		Dialog d = loginDialog();
		type(dialogView(d), R.id.user_name, "wes");
		type(dialogView(d), R.id.login_pwd, "pw");
		click(dialogView(d), R.id.confirm);
		await(() -> toasts().contains(app.getString(R.string.toast_2)));
		assertTrue(results.isEmpty());
	}

	@Test
	public void loginFieldsAreCheckedBeforeAnyCall() {
		// Empty fields set an error on user_name, and no user.login reaches the server.
		Dialog d = loginDialog();
		click(dialogView(d), R.id.confirm);
		assertNotNull(((EditText) dialogView(d).findViewById(R.id.user_name)).getError());
		assertEquals(0, server.count("user.login"));
	}
}
