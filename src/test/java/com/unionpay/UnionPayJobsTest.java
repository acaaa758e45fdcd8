/*
 * Drives the UnionPay payment screens end to end under Robolectric against a local UnionPayServer.
 * Each test points the app's uppay_server_url meta-data at the server, then opens PayActivity
 * through UPPayAssistEx as a caller would. The helpers walk the window's view tree, find views by
 * exact text or by their position in that walk, type the PIN through the keypad dialog and fill
 * the form in a fixed order, so a change in view order breaks them. Work done off the main thread
 * is reached by polling with await, which idles the main looper between checks. Each test ends on
 * the activity's pay_result extra, a dialog's text or the values the server recorded.
 */
package com.unionpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upviews.WebPageHost;
import com.unionpay.mobile.android.widgets.UPWidget;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.UnionPayServer;

/**
 * The com.unionpay jobs (U1-U8), started as the cashier starts them, against the server stand-in
 * and the native library stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionPayJobsTest {
	/**
	 * Card number the server accepts; tests use 4111111111111112 to get a refusal.
	 */
	private static final String CARD = "4111111111111111";
	private UnionPayServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh server for each test, so paid orders and recorded values never carry over;
		// tearDown stops it.
		server = UnionPayServer.start();
		// Must run before any launch, since the pay screen reads the server URL from meta-data.
		setServerUrl(server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void setServerUrl(String url) {
		Application app = RuntimeEnvironment.getApplication();
		// Edits the installed package info in place, so the app's later meta-data reads see the
		// new value.
		ApplicationInfo info = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		// An app without meta-data has a null Bundle here.
		if (info.metaData == null) info.metaData = new Bundle();
		// A null url is stored as it is; pageDataAndPaymentErrorsAreShownAndKeepThePage uses this
		// to make loading fail.
		info.metaData.putString("uppay_server_url", url);
	}

	/** The cashier's call, then the activity it asked for, with the page data loaded. */
	private static PayActivity launch(String tn) {
		Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
		UPPayAssistEx.startPayByJAR(cashier, PayActivity.class, null, null, tn, "");
		ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
		// 10 is the request code UPPayAssistEx starts with, and the code the result comes back
		// under.
		assertEquals(10, started.requestCode);
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		// Stops on either outcome, a loaded page (pay button shown) or a failed load (nonzero
		// errorCode), so tests that expect an error dialog also get the activity back.
		await(() -> pay.getPaymentState().errorCode != 0 || text(screen(pay), Strings.payText) != null);
		return pay;
	}

	private static void await(BooleanSupplier done) {
		// Polls for at most 10 seconds of wall time.
		long end = System.currentTimeMillis() + 10000;
		// Results posted to the main thread run only when the paused looper is idled, so it is
		// idled before the first check and after each sleep.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Pre-order walk: the root comes first, then each child's subtree in child order, so
		// get(0) is the first match in layout order.
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	private static TextView text(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			// The whole text must match; a partial match gives null.
			if (view.getText().toString().equals(text)) return view;
		}
		return null;
	}

	private static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The message of the dialog on top, which must be showing. */
	private static View dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails at once if the latest dialog was already dismissed.
		assertTrue(dialog.isShowing());
		return dialog.getWindow().getDecorView();
	}

	private static void typePin(View screen, String digits) {
		// Clicking the field inside the first UPWidget opens the keypad as a dialog.
		all(all(screen, UPWidget.class).get(0), EditText.class).get(0).performClick();
		Dialog keypad = ShadowDialog.getLatestDialog();
		// Keys have ids equal to their digit, so '3' - '0' = 3 finds key 3; key 10 is pressed once
		// after the digits.
		for (char c : digits.toCharArray()) keypad.findViewById(c - '0').performClick();
		keypad.findViewById(10).performClick();
	}

	/** Fills the stand-in's rules: card number, code, PIN and, last, the check box. */
	private static void fillCard(View screen, String card, String pin) {
		// Field 0 takes the card number and field 1 the code, by their order in the walk.
		all(screen, EditText.class).get(0).setText(card);
		all(screen, EditText.class).get(1).setText("ABCD1234");
		typePin(screen, pin);
		// The first check box; the second, the agreement, is set by agree.
		all(screen, CheckBox.class).get(0).setChecked(true);
	}

	private static void agree(PayActivity pay) {
		all(screen(pay), CheckBox.class).get(1).setChecked(true);
	}

	private static String payResult(PayActivity pay) {
		// Waits for finish, then reads the result the activity set before finishing.
		await(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		return shadowOf(pay).getResultIntent().getStringExtra("pay_result");
	}

	private static String pay(String tn) {
		PayActivity pay = launch(tn);
		fillCard(screen(pay), CARD, "123456");
		agree(pay);
		text(screen(pay), Strings.payText).performClick();
		return payResult(pay);
	}

	@Test
	public void payingWithCardAndPinEndsWithTheServersResult() {
		// T100 is never marked paid, so the server answers fail; T200 is marked paid before its
		// launch.
		assertEquals("fail", pay("T100"));
		server.setPaid("T200");
		assertEquals("success", pay("T200"));
	}

	@Test
	public void backAsksFirstThenCancelGivesCancel() {
		PayActivity pay = launch("T1");
		// The first back only asks; it does not finish.
		pay.onBackPressed();
		assertNotNull(text(dialog(), Strings.cancelMessage));
		text(dialog(), Strings.continueText).performClick();
		assertFalse(pay.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		pay.onBackPressed();
		text(dialog(), Strings.cancelText).performClick();
		// Cancel still finishes with RESULT_OK, with the outcome in pay_result.
		assertEquals("cancel", payResult(pay));
	}

	@Test
	public void cardFormChecksTheCardAndCanBeLeftAfterARefusal() {
		PayActivity pay = launch("T1");
		// One digit typed on the pay screen first, so the test can later check that the pay
		// screen's keypad still opens after the card form.
		typePin(screen(pay), "1");
		text(screen(pay), Strings.cardTab).performClick();
		assertNotNull(text(screen(pay), Strings.cardInfoTitle));
		assertNotNull(text(screen(pay), "支持的银行卡"));
		TextView next = text(screen(pay), Strings.nextText);
		// Next stays disabled until every field is filled.
		assertFalse(next.isEnabled());
		// A card ending in 2 passes the form but is refused by the server ("卡号有误", wrong card
		// number).
		fillCard(screen(pay), "4111111111111112", "123456");
		assertTrue(next.isEnabled());
		next.performClick();
		await(() -> text(dialog(), "卡号有误") != null);
		text(dialog(), Strings.confirmText).performClick();
		// Back from the card form returns to the pay screen.
		pay.onBackPressed();
		assertNotNull(text(screen(pay), Strings.payText));
		all(all(screen(pay), UPWidget.class).get(0), EditText.class).get(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		text(screen(pay), Strings.cardTab).performClick();
		fillCard(screen(pay), CARD, "123456");
		text(screen(pay), Strings.nextText).performClick();
		// The top dialog closing marks the end of the check.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// After a passed check, the card number and PIN are cleared and the screen stays on the
		// card form.
		assertEquals("", all(screen(pay), EditText.class).get(0).getText().toString());
		assertEquals("", all(screen(pay), UPWidget.class).get(0).getCurrentValue());
		assertNotNull(text(screen(pay), Strings.cardInfoTitle));
	}

	@Test
	public void codeConfirmOpensTheRulesOneALineAndConfirmGivesSuccess() {
		PayActivity pay = launch("T1");
		EditText code = all(screen(pay), EditText.class).get(1);
		// Three characters get the code-format dialog; clicking its message moves on.
		code.setText("ABC");
		text(screen(pay), Strings.confirmText).performClick();
		text(dialog(), "验证码格式不正确").performClick();
		code.setText("ABCD1234");
		text(screen(pay), Strings.confirmText).performClick();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(text(screen(pay), "开通后可直接使用本卡支付"));
		assertNotNull(text(screen(pay), "单笔限额以发卡行规定为准"));
		View heading = text(screen(pay), "开通规则");
		// The view right after the heading has a layout height of 2.
		assertEquals(2, ((ViewGroup) heading.getParent()).getChildAt(1).getLayoutParams().height);
		text(screen(pay), Strings.confirmText).performClick();
		assertEquals("success", payResult(pay));
	}

	@Test
	public void pinKeypadKeepsAtMostSixDigitsInTheNativeBuffer() {
		PayActivity pay = launch("T1");
		// Seven digits are typed; only six are kept.
		fillCard(screen(pay), CARD, "1234567");
		UPWidget pin = all(screen(pay), UPWidget.class).get(0);
		EditText field = all(pin, EditText.class).get(0);
		// The field shows one asterisk per digit while getCurrentValue gives the digits.
		assertEquals("******", field.getText().toString());
		assertEquals("123456", pin.getCurrentValue());
		field.performClick();
		// Key 20 removes the last digit: six becomes five.
		ShadowDialog.getLatestDialog().findViewById(20).performClick();
		assertEquals("*****", field.getText().toString());
		assertEquals("12345", pin.getCurrentValue());

		agree(pay);
		text(screen(pay), Strings.payText).performClick();
		// A five-digit PIN gets a format dialog ("密码格式不正确") and the payment does not go ahead.
		assertNotNull(text(dialog(), "密码格式不正确"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void selectorsPickAndTheCardCheckSendsEveryRowsValue() throws Exception {
		PayActivity pay = launch("T1");
		((View) text(screen(pay), Html.fromHtml(Strings.cardTab + " ").toString()).getParent()).performClick();
		// Position 1 in the bank list is the bank later sent as "ccb".
		pick(1);
		assertNotNull(text(screen(pay), Strings.cardInfoTitle));
		assertNotNull(text(screen(pay), "建设银行"));
		((View) text(screen(pay), Strings.itemLabel01).getParent()).performClick();
		// Position 7 gives id_type "07".
		pick(7);
		((View) text(screen(pay), "借记卡").getParent()).performClick();
		// Position 2 gives card_type "credit".
		pick(2);
		fillCard(screen(pay), CARD, "123456");
		text(screen(pay), Strings.nextText).performClick();
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		JSONObject sent = server.lastValues();
		String[] expected = {"pan", CARD, "id_type", "07", "card_type", "credit", "bank", "ccb", "code", "ABCD1234",
				"owner", "true", "pin", "123456"};
		for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i + 1], sent.getString(expected[i]));
		// Exactly these seven values, nothing more.
		assertEquals(7, sent.length());
	}

	/** Picks the adapter position in the popup list just opened, which then closes. */
	private static void pick(int position) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = all(popup.getContentView(), ListView.class).get(0);
		// The ListView has no child views until populated; the item click then goes by adapter
		// position.
		shadowOf(list).populateItems();
		list.performItemClick(null, position, position);
		assertFalse(popup.isShowing());
	}

	@Test
	public void webPageLoadsAndHandsBackInterceptedUrls() throws Exception {
		PayActivity pay = launch("T1");
		String back = server.url() + "back";
		// Set before the page opens, for the web page host to compare against.
		pay.getPaymentState().callbackUrl = back;
		text(screen(pay), Strings.helpTitle).performClick();
		WebView web = all(screen(pay), WebView.class).get(0);
		assertEquals(server.url() + "help", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.onPageStarted(web, server.url() + "help", null);
		// Each page start gets its own timer; starting the next page cancels the previous one.
		Timer first = timer(pay);
		client.onPageStarted(web, server.url() + "agreement", null);
		assertCancelled(first);
		// The client returns true and loads the URL in the same WebView itself.
		assertTrue(client.shouldOverrideUrlLoading(web, server.url() + "agreement"));
		assertEquals(server.url() + "agreement", shadowOf(web).getLastLoadedUrl());

		// The callback URL with a query is caught: the WebView is removed and the whole URL, query
		// included, lands in redirectUrl.
		assertTrue(client.shouldOverrideUrlLoading(web, back + "?ok=1"));
		await(() -> all(screen(pay), WebView.class).isEmpty());
		assertEquals(back + "?ok=1", pay.getPaymentState().redirectUrl);

		text(screen(pay), "支持的银行卡").performClick();
		web = all(screen(pay), WebView.class).get(0);
		shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "help", null);
		Timer loading = timer(pay);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "failed", server.url() + "help");
		assertCancelled(loading);
		// The error cancels the loading timer, shows the load error dialog and removes the
		// WebView.
		await(() -> text(dialog(), Strings.loadErrorMessage) != null);
		assertTrue(all(screen(pay), WebView.class).isEmpty());
	}

	private static Timer timer(PayActivity pay) throws Exception {
		// Reads the private field by reflection, so renaming it breaks this test.
		Field field = WebPageHost.class.getDeclaredField("timer");
		field.setAccessible(true);
		return (Timer) field.get(all(screen(pay), WebPageHost.class).get(0));
	}

	private static void assertCancelled(Timer timer) {
		try {
			// On a live timer the empty task is simply scheduled 1 second ahead, and the
			// AssertionError below fires.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 1000);
			throw new AssertionError("timer still running");
		} catch (IllegalStateException expected) {
			// a cancelled timer takes no tasks
		}
	}

	@Test
	public void pageDataAndPaymentErrorsAreShownAndKeepThePage() {
		// With no URL the page data load fails, and launch returns on the nonzero errorCode.
		setServerUrl(null);
		PayActivity offline = launch("T1");
		// Retry shows the loading dialog, then the network error again.
		text(dialog(), Strings.retryText).performClick();
		assertNotNull(text(dialog(), Strings.loadingText));
		await(() -> text(dialog(), Strings.networkError) != null);
		// Cancel in the error dialog asks the same cancel question as back does.
		text(dialog(), Strings.cancelText).performClick();
		assertNotNull(text(dialog(), Strings.cancelMessage));
		// The page never loaded, so there is no pay button.
		assertNull(text(screen(offline), Strings.payText));

		setServerUrl(server.url());
		PayActivity pay = launch("T1");
		fillCard(screen(pay), CARD, "123456");
		text(screen(pay), Strings.payText).performClick();
		// Without the agreement box, paying shows a dialog asking the user to agree first.
		assertNotNull(text(dialog(), "请先阅读并同意用户协议"));
		text(dialog(), Strings.confirmText).performClick();
		agree(pay);
		// A refused card after agreeing gives the server's error dialog ("支付信息有误"), and the
		// activity stays open.
		all(screen(pay), EditText.class).get(0).setText("4111111111111112");
		text(screen(pay), Strings.payText).performClick();
		await(() -> text(dialog(), "支付信息有误") != null);
		assertFalse(pay.isFinishing());
	}
}
