package com.unionpay.mobile.android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.model.PaymentState;
import com.unionpay.mobile.android.nocard.utils.UPPayEngine;
import com.unionpay.mobile.android.nocard.views.CardFormView;
import com.unionpay.mobile.android.nocard.views.NoCardBaseView;
import com.unionpay.mobile.android.nocard.views.OpenRulesView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Hosts one payment: makes the engine once, binds it to a fresh PaymentState, starts the order
 * given in the intent extra "tn", and shows the pages on a stack. It always finishes with
 * RESULT_OK and the extra pay_result: success, cancel or fail.
 */
public abstract class BaseActivity extends Activity implements PageProvider, EngineProvider {
	/**
	 * Null until onCreate makes it.
	 */
	private EngineBinding binding;
	private final ArrayList<NoCardBaseView> pages = new ArrayList<NoCardBaseView>();

	public abstract NoCardBaseView createPage(int index);

	public abstract UPPayEngine getPayEngine();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content view is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Before any page: several classes copy these sizes into static fields when loaded.
		Dimens.init(this);
		// Must come before goToPage, because page constructors read the state and engine from this
		// activity.
		binding = new EngineBinding(this, getPayEngine());
		goToPage(1);
		// Sent after page 1 exists, so the first reply has a page to reach. A missing "tn" is sent
		// as an empty string.
		binding.engine.start(getIntent().getStringExtra("tn"));
	}

	/**
	 * The page createPage makes; 10, 11 and 12, which it does not make, are made here: 10 is the
	 * open-rules page made once the rules came, which shows them. Other ids give null.
	 */
	@Override
	public final NoCardBaseView getPage(int pageId) {
		NoCardBaseView page = createPage(pageId);
		// createPage wins. These are made only when it gives null for the id.
		if (page == null && (pageId == 10 || pageId == 11)) {
			page = new OpenRulesView(this);
		}
		if (page == null && pageId == 12) {
			page = new CardFormView(this);
		}
		return page;
	}

	@Override
	public final UPPayEngine getEngine() {
		return binding.engine;
	}

	public final PaymentState getPaymentState() {
		return binding.state;
	}

	/**
	 * An id with no page keeps the current page.
	 */
	public final void goToPage(int pageId) {
		NoCardBaseView page = getPage(pageId);
		if (page != null) {
			// Every call pushes a new page object, even for an id already on the stack.
			pages.add(page);
			setContentView(page);
		}
	}

	/**
	 * Returns to the page before the current one; false when there is none.
	 */
	public final boolean goBack() {
		if (pages.size() < 2) {
			return false;
		}
		pages.remove(pages.size() - 1);
		// The earlier page object is shown again with whatever state it kept.
		setContentView(pages.get(pages.size() - 1));
		return true;
	}

	public final NoCardBaseView currentPage() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	/**
	 * A server reply (null when none came) goes to the page on top.
	 */
	public final void onEngineResponse(JSONObject json) {
		// isFinishing drops replies that arrive after finishPay.
		if (currentPage() != null && !isFinishing()) {
			currentPage().onResponse(json);
		}
	}

	@Override
	public void onBackPressed() {
		NoCardBaseView page = currentPage();
		// Back first closes an open web page. Only when none is open does the page handle it.
		if (page != null && !page.closeWebPage()) {
			page.onBack();
		}
	}

	public final void finishPay(String status) {
		// Any other status, null included, becomes fail.
		String result = "success".equals(status) || "cancel".equals(status) ? status : "fail";
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
