/*
 * Drives the payment SDK end to end under Robolectric against a local PaymentServer that is
 * started fresh for each test. setUp writes the server's URL, its port and the app keys into the
 * app's manifest metadata, adds one product and one account, and saves that account as the
 * logged-in session. Each test starts a flow from a plain Activity, builds each started screen by
 * hand from the intent its shadow recorded, clicks views, and returns screen results with
 * receiveResult. waitFor polls for background requests, and every PayResult the SDK reports lands
 * in results.
 */
package com.garnorio.ccpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dataeye.cache.ApiCallCounter;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.app.CBPayActivity;
import com.garnorio.ccpay.pay.app.DKPayActivity;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.pay.app.RechargePayActivity;
import com.garnorio.ccpay.pay.dialog.FaceValueSelectDialog;
import com.garnorio.ccpay.pay.dialog.TopUpTypeSelectDialog;
import com.garnorio.ccpay.pay.vo.PayResult;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.qqwallet.open.sdk.api.WalletApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PaymentServer;

/** Jobs P21-P30, as the game and the player reach them, against the payment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private PaymentServer server;
	private Application app;
	private PaymentServer.Account player;
	/**
	 * Every PayResult the SDK reports is appended here through listener; tests check its size and
	 * first entry, so a second report would show as size 2 in p21.
	 */
	private final List<PayResult> results = new ArrayList<PayResult>();
	private final PayListener listener = results::add;
	/**
	 * Kept so p26 can deliver a new intent to the same order page instance.
	 */
	private ActivityController<PayOrderActivity> pageController;

	@Before
	public void setUp() throws Exception {
		// A new server per test keeps call counts and the order list at zero; tearDown stops it.
		server = new PaymentServer().start();
		app = RuntimeEnvironment.getApplication();
		Bundle meta = new Bundle();
		meta.putString("ccpay_api_base", server.baseUrl());
		meta.putString("developer_key", "dev-key");
		meta.putInt("app_id", 1000);
		meta.putString("DC_HOST", "127.0.0.1:" + server.port());
		// Writes into the package's mutable info, so the SDK sees these values when it reads its
		// metadata; this must happen before any SDK call. DC_HOST points at the same server's
		// port.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		server.addProduct("1", "100 gems", "6.00");
		player = server.addAccount("player", "secret");
		// The singleton keeps its context across tests, so it is set again each time.
		CCPaySdk.getInstance().appContext = app;
		UserInfo info = new UserInfo();
		info.id = player.id;
		info.username = "player";
		info.token = player.token;
		info.phone = "13800000000";
		// Saving the session makes requests carry this account's token and id.
		UserSession.saveUserInfo(app, info);
		// lastRequest is static, so a value from an earlier test would end p26's wait at once.
		WalletApi.lastRequest = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Gives up after 40 seconds. The check runs before each sleep, so a condition that is already
	 * true returns at once. Otherwise each pass sleeps 10 ms for background threads and then idles
	 * the main looper by 10 ms, so posted and delayed callbacks run.
	 */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/**
	 * Goes through every shown dialog and keeps the last match in the list's order, giving the
	 * latest dialog of that type, or null if none was shown.
	 */
	private <T extends Dialog> T last(Class<T> type) {
		T found = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (type.isInstance(d))
				found = type.cast(d);
		return found;
	}

	/** The game pays product 1; the order page it opens. */
	private PayOrderActivity openOrderPage() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The pay call starts the order page for a result from this bare game activity.
		CCPaySdk.getInstance().pay(game, "1", "cp-1", listener);
		ShadowActivity shadow = shadowOf(game);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		// Takes the matching for-result record off its queue too, so a later peek does not return
		// this same start.
		shadow.getNextStartedActivityForResult();
		pageController = Robolectric.buildActivity(PayOrderActivity.class, shadow.getNextStartedActivity()).setup();
		return pageController.get();
	}

	/**
	 * Each test creates a single order through openOrderPage, so index 0 is that test's order.
	 */
	private String transactionNo() {
		return server.orders().get(0).transactionNo;
	}

	/** The player picks a channel; the screen it starts for a result. */
	private ShadowActivity.IntentForResult choose(PayOrderActivity page, String code) throws Exception {
		// Channel buttons inside pay_way_box are found by a tag equal to the channel code.
		page.findViewById(R.id.pay_way_box).findViewWithTag(code).performClick();
		ShadowActivity shadow = shadowOf(page);
		// Waits for a start for a result, then also takes the plain record off its queue. The
		// returned record's requestCode is 10, 20, 30, 40 or 50 in the tests below, depending on
		// the channel.
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		shadow.getNextStartedActivity();
		return shadow.getNextStartedActivityForResult();
	}

	private void waitForLoading() throws Exception {
		// Done when no LoadingDialog was ever shown or the latest one is no longer showing;
		// earlier loading dialogs are not checked.
		waitFor(() -> last(com.garnorio.common.LoadingDialog.class) == null || !last(com.garnorio.common.LoadingDialog.class).isShowing());
	}

	/**
	 * The player fills a card screen (first type and face value) and submits it while the server's order status is
	 * the given one; the screen's result goes back to the order page.
	 */
	private void payByCard(PayOrderActivity page, String code, Class<? extends Activity> screen, int requestCode,
			String status) throws Exception {
		ShadowActivity.IntentForResult started = choose(page, code);
		assertEquals(requestCode, started.requestCode);
		Activity card = Robolectric.buildActivity(screen, started.intent).setup().get();
		// Each picker opens a dialog, and item 0 of its list is clicked, so the first type and
		// face value are chosen. p28 expects issuer JUNNET from that first type.
		card.findViewById(R.id.dk_type).performClick();
		((AdapterView<?>) last(TopUpTypeSelectDialog.class).findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		card.findViewById(R.id.dk_faceValue).performClick();
		((AdapterView<?>) last(FaceValueSelectDialog.class).findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		((EditText) card.findViewById(R.id.card_number)).setText("1234567890");
		((EditText) card.findViewById(R.id.card_password)).setText("pw-789");
		// The status is set just before submit, so the order status queries that follow the submit
		// see it.
		server.setStatus(transactionNo(), status);
		card.findViewById(R.id.submitBtn).performClick();
		// Once the card screen finishes, its result code and intent are handed to the order page
		// as that request's result.
		waitFor(card::isFinishing);
		shadowOf(page).receiveResult(started.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
	}

	@Test
	public void p21_payOpensOrderPageWithChannels_quitReports0003() throws Exception {
		// Checks the createOrder parameters, the product name, the price shown with a yen sign,
		// and that there is one button per server channel code.
		PayOrderActivity page = openOrderPage();
		Map<String, String> order = server.lastCall("payment.createOrder").params();
		assertEquals("1", order.get("productId"));
		assertEquals("cp-1", order.get("partnerTransactionNo"));
		assertEquals("100 gems", ((TextView) page.findViewById(R.id.goods_name)).getText().toString());
		assertEquals("￥6.00", ((TextView) page.findViewById(R.id.pay_money)).getText().toString());
		for (String code : server.channels.keySet())
			assertNotNull(code, page.findViewById(R.id.pay_way_box).findViewWithTag(code));

		// Back shows a ConfirmDialog. Its cancel button quits the page and reports exactly one
		// result: 0003, carrying the order's transaction number.
		page.onBackPressed();
		last(ConfirmDialog.class).cancelButton.performClick();
		assertEquals(1, results.size());
		assertEquals("0003", results.get(0).statusCode);
		assertEquals(transactionNo(), results.get(0).trade_no);
		assertTrue(page.isFinishing());
	}

	@Test
	public void p22_p23_alipayChosenStaysUnpaid() throws Exception {
		PayOrderActivity page = openOrderPage();
		// Choosing alipay sends choosePaymentChannel with the transaction number and the channel
		// code.
		page.findViewById(R.id.pay_way_box).findViewWithTag("alipay").performClick();
		waitFor(() -> server.count("payment.choosePaymentChannel") == 1);
		Map<String, String> chosen = server.lastCall("payment.choosePaymentChannel").params();
		assertEquals(transactionNo(), chosen.get("transaction_no"));
		assertEquals("alipay", chosen.get("paymentChannelCode"));
		waitForLoading();
		// A fixed wait of 50 passes of 10 ms, about half a second, because the test checks that
		// nothing happens: no result, and the page stays open.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertTrue(results.isEmpty());
		assertFalse(page.isFinishing());
	}

	@Test
	public void p24_unionPayStartsPluginAndSuccessReports0000() throws Exception {
		PayOrderActivity page = openOrderPage();
		ShadowActivity.IntentForResult plugin = choose(page, "unionpay");
		// unionpay starts its plugin with request code 10; a RESULT_OK carrying pay_result
		// "success" gives 0000 and closes the page.
		assertEquals(10, plugin.requestCode);
		assertEquals("com.unionpay.uppay.PayActivity", plugin.intent.getComponent().getClassName());
		shadowOf(page).receiveResult(plugin.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("0000", results.get(0).statusCode);
		assertTrue(page.isFinishing());
	}

	@Test
	public void p25_weixinDeepLinkThenCheckOrderPaidAfterReturn() throws Exception {
		// That package is installed before the order page opens; with it in place, choosing
		// weixinpay starts a link with the weixin scheme and request code 30.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		PayOrderActivity page = openOrderPage();
		ShadowActivity.IntentForResult link = choose(page, "weixinpay");
		assertEquals(30, link.requestCode);
		assertEquals("weixin", link.intent.getData().getScheme());

		// A cancelled return still sends one checkOrderPaid. The order is unpaid at that point, so
		// no result is reported.
		shadowOf(page).receiveResult(link.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> server.count("payment.checkOrderPaid") == 1);
		waitForLoading();
		assertTrue(results.isEmpty());

		// After the order is marked paid, an OK return leads to 0000 and the page closes.
		server.setPaid(transactionNo());
		shadowOf(page).receiveResult(link.intent, Activity.RESULT_OK, null);
		waitFor(() -> !results.isEmpty());
		assertEquals("0000", results.get(0).statusCode);
		assertTrue(page.isFinishing());
	}

	@Test
	public void p26_qqWalletGetsSignedOrderAndReturnStaysUnpaid() throws Exception {
		PayOrderActivity page = openOrderPage();
		page.findViewById(R.id.pay_way_box).findViewWithTag("qqpay").performClick();
		waitFor(() -> WalletApi.lastRequest != null);
		// The scheme ends with the app_id 1000 set in the metadata, and the serial number is the
		// order's transaction number.
		assertEquals("qqPay1000", WalletApi.lastRequest.callbackScheme);
		assertEquals(transactionNo(), WalletApi.lastRequest.serialNumber);
		assertEquals("MD5", WalletApi.lastRequest.sigType);
		assertEquals("standin", WalletApi.lastRequest.pubAcc);

		// Returning through a qqPay1000 link delivers a new intent to the page; with the order
		// unpaid there is no result, and the page stays open.
		pageController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("qqPay1000://pay")));
		assertTrue(results.isEmpty());
		assertFalse(page.isFinishing());
	}

	@Test
	public void p27_balanceTooLowOffersTopUp_refreshedBalanceSubmitsMoneyPay() throws Exception {
		PayOrderActivity page = openOrderPage();
		ShadowActivity.IntentForResult started = choose(page, "ccplaypay");
		assertEquals(20, started.requestCode);
		CBPayActivity cb = Robolectric.buildActivity(CBPayActivity.class, started.intent).setup().get();
		// The first submit, on the session's starting balance, shows a confirm dialog. Confirming
		// starts UserTopUpActivity with an mRechargePageVo extra.
		cb.findViewById(R.id.submitBtn).performClick();
		last(ConfirmDialog.class).confirmButton.performClick();
		ShadowActivity shadow = shadowOf(cb);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent topUp = shadow.getNextStartedActivity();
		assertEquals(UserTopUpActivity.class.getName(), topUp.getComponent().getClassName());
		assertNotNull(topUp.getSerializableExtra("mRechargePageVo"));

		// With ccplay_money raised to 10 in the saved session, against the 6.00 price, the second
		// submit sends ccplayMoneyPay for this order, and the screen stays open after loading.
		UserInfo info = UserSession.getUserInfo();
		info.ccplay_money = 10;
		UserSession.saveUserInfo(app, info);
		cb.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> server.count("payment.ccplayMoneyPay") == 1);
		assertEquals(transactionNo(), server.lastCall("payment.ccplayMoneyPay").params().get("transaction_no"));
		waitForLoading();
		assertFalse(cb.isFinishing());
	}

	@Test
	public void p28_gameCardPaidByTestReports0000AfterPolling() throws Exception {
		PayOrderActivity page = openOrderPage();
		// gamecard uses request code 40. Its request carries the typed password and the first
		// type's issuer code, and a server status of 0000 ends in 0000.
		payByCard(page, "gamecard", DKPayActivity.class, 40, "0000");
		Map<String, String> card = server.lastCall("payment.gamecardPay").params();
		assertEquals("pw-789", card.get("card_pwd"));
		assertEquals("JUNNET", card.get("issuer_code"));
		assertEquals("0000", results.get(0).statusCode);
		assertTrue(page.isFinishing());
	}

	@Test
	public void p28_rechargeCardStillProcessingEndsIn0001AfterTwentyPolls() throws Exception {
		PayOrderActivity page = openOrderPage();
		payByCard(page, "rechargecard", RechargePayActivity.class, 50, "0001");
		assertEquals("pw-789", server.lastCall("payment.rechargecardPay").params().get("card_pwd"));
		// With the status held at 0001, exactly 20 order status queries are made before 0001 is
		// reported.
		assertEquals(20, server.count("payment.checkOrderPaid"));
		assertEquals("0001", results.get(0).statusCode);
	}

	/** Stops the payment server once the first order status query has reached it, so the next ones fail. */
	private void stopServerOncePolled() {
		// Checks the count every 5 ms and stops the server after the first query. It exits quietly
		// if interrupted, and it runs as a daemon so it never keeps the JVM alive.
		Thread stopper = new Thread(() -> {
			while (server.count("payment.checkOrderPaid") == 0)
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			server.stop();
		});
		stopper.setDaemon(true);
		stopper.start();
	}

	@Test
	public void p28_gameCardStatusQueryFailingEndsIn0001() throws Exception {
		PayOrderActivity page = openOrderPage();
		stopServerOncePolled();
		payByCard(page, "gamecard", DKPayActivity.class, 40, "0001");
		// Fewer than 20 queries shows the polling ended early on the failed requests, yet still
		// reported 0001.
		assertTrue(server.count("payment.checkOrderPaid") < 20);
		assertEquals("0001", results.get(0).statusCode);
	}

	@Test
	public void p28_rechargeCardStatusQueryFailingEndsIn0001() throws Exception {
		PayOrderActivity page = openOrderPage();
		stopServerOncePolled();
		payByCard(page, "rechargecard", RechargePayActivity.class, 50, "0001");
		assertTrue(server.count("payment.checkOrderPaid") < 20);
		assertEquals("0001", results.get(0).statusCode);
	}

	@Test
	public void p29_browserLoadsPageWithSessionAndJsOpensTopUp() throws Exception {
		Intent intent = new Intent(app, BrowserActivity.class).putExtra("httpUrl", server.baseUrl() + "/page/1").putExtra("title", "T");
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = browser.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The loaded URL is the page URL followed by "?&apiKey=", and it holds the session's token
		// and user id. refresh loads exactly the same URL again.
		assertTrue(url, url.startsWith(server.baseUrl() + "/page/1?&apiKey="));
		assertTrue(url, url.contains("&authorization_token=" + player.token + "&current_user_id=" + player.id));
		browser.findViewById(R.id.refresh).performClick();
		assertEquals(url, shadowOf(web).getLastLoadedUrl());

		// Checks that toRecharge has the JavascriptInterface annotation, then calls it through the
		// object registered as ccpayJs, which starts UserTopUpActivity.
		assertNotNull(BrowserActivity.JavascriptInterface.class.getMethod("toRecharge").getAnnotation(android.webkit.JavascriptInterface.class));
		((BrowserActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("ccpayJs")).toRecharge();
		ShadowActivity shadow = shadowOf(browser);
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(UserTopUpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void p29_pageFileChooserOpensChooserAndGetsPickedImage() throws Exception {
		Intent intent = new Intent(app, BrowserActivity.class).putExtra("httpUrl", server.baseUrl() + "/page/1");
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		WebView web = browser.findViewById(R.id.webView);
		List<Uri[]> picked = new ArrayList<Uri[]>();
		// The chrome client accepts the request and starts a chooser for a result. An OK result
		// whose data is the image passes exactly one array to the callback, with the image first.
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked::add, null));
		ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Uri image = Uri.parse("content://media/external/images/media/7");
		shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals(1, picked.size());
		assertEquals(image, picked.get(0)[0]);
	}

	@Test
	public void p30_statsHooksReachDataeye() {
		// The counters are reset first, so the flags come only from these two calls. Each hook
		// sets its own flag, and the string must begin with "11".
		ApiCallCounter.initCounts();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		CCPaySdk.Stats.onResume(game);
		CCPaySdk.Stats.onPause(game);
		assertTrue(ApiCallCounter.getInvokeFlags().startsWith("11"));
	}

	// the rules the jobs rest on

	@Test
	public void failedRequestGivesNull_expiredSessionIsCleared() throws Exception {
		List<Object> got = new ArrayList<Object>();
		UserInfo stale = UserSession.getUserInfo();
		// The server only knows the account's real token, so the order request fails. The callback
		// then gets a null result, the stored token becomes empty and the saved user info is
		// removed.
		stale.token = "expired";
		UserSession.saveUserInfo(app, stale);
		PaymentRequests.createOrder(app, "1", null, "cp-2", (result, code) -> got.add(result));
		waitFor(() -> !got.isEmpty());
		assertNull(got.get(0));
		assertEquals("", UserSession.getToken());
		assertNull(UserSession.getUserInfo());
	}
}
