package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.engine.BaseActivity;
import com.unionpay.mobile.android.nocard.utils.ResponseUtils;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upviews.InputInfoView;
import com.unionpay.mobile.android.upwidget.LinkView;
import com.unionpay.mobile.android.widgets.SelectableWidget;
import com.unionpay.mobile.android.widgets.TitleBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The entry page (id 1). It asks the server for the order's page data, then shows the card and PIN
 * form built from its rules, the agreement, help and the links to the card check (page 12) and the
 * open rules (page 11); paying sends the form's values and ends the payment with the server's result.
 */
public class NoCardPayController extends NoCardBaseView {
	InputInfoView inputView = null;
	SelectableWidget agreementView = null;
	InputInfoView extraInputView = null;
	String currentTab = null;
	/**
	 * 0 while the page data is awaited, 1 once the form is shown and a reply answers the payment.
	 */
	private int state = 0;
	private final ArrayList<View> tabs = new ArrayList<View>();
	private final View.OnClickListener closeListener = new CloseClickListener(this);
	private final View.OnClickListener cancelListener = new CancelClickListener(this);
	private final View.OnClickListener refreshListener = new RefreshClickListener(this);
	private final View.OnClickListener backListener = new BackClickListener(this);

	public NoCardPayController(Context context) {
		super(context);
		pageId = 1;
		setBackgroundColor(-1052684);
		// Called here, not in the base constructor, so this class's fields (tabs, listeners) are
		// set before initTitleBar and initContent run.
		initLayout();
	}

	@Override
	protected final void initTitleBar() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleLayout.addView(new TitleBar(context, Strings.payTitle, this), params);
	}

	/**
	 * The form comes with the page data; until then the page shows the loading dialog.
	 */
	@Override
	protected final void initContent() {
		dialogHelper.showLoading(Strings.loadingText);
	}

	@Override
	public final void onResponse(JSONObject json) {
		// Any reply closes the loading dialog first, error or not.
		dismissDialog();
		// Copied before the code is checked, so the data an error reply carries is kept too.
		ResponseUtils.updatePayData(payData, json);
		int code = ResponseUtils.checkResponse(payData, json);
		if (code != 0 && state == 0) {
			// Without the page data the page offers to ask again or to leave.
			dialogHelper.setButtonListeners(refreshListener, backListener);
			dialogHelper.showMessageWithTwoButtons(Strings.promptTitle, payData.errorMessage, Strings.retryText,
					Strings.cancelText);
		} else if (code != 0) {
			// With the form already up, an error keeps the form and only shows the message.
			showError(code);
		} else if (state == 0) {
			state = 1;
			showForm();
		} else {
			// Any accepted reply after the form is up ends the payment with payData.status.
			finishPay();
		}
	}

	private void showForm() {
		// Cleared first, so a form rebuilt after refresh replaces the old one.
		contentLayout.removeAllViews();
		int padding = Dimens.padding;
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(padding, padding, padding, padding);
		inputView = new InputInfoView(context, payData.cardInputRules, null);
		inputView.addConfirmListener(new ActionClickListener(this));
		form.addView(inputView);
		if (payData.agreement != null) {
			agreementView = new SelectableWidget(context, payData.agreement);
			agreementView.setLinkClickListener(new RetryClickListener(this));
			form.addView(agreementView);
		}
		LinkView notice = LinkView.create(context, payData.cardNotice, drawableCache.getDrawable(1017));
		if (notice != null) {
			notice.setLinkClickListener(new ShowPageClickListener(this, notice.getHref()));
			form.addView(notice);
		}
		LinearLayout links = new LinearLayout(context);
		links.setPadding(0, padding, 0, padding);
		links.addView(createLink(Strings.helpTitle, null, new HelpClickListener(this)));
		links.addView(createLink(Strings.cardTab, "card", new Step2ClickListener(this)));
		links.addView(createLink(Strings.openTab, "open", new TabClickListener(this)));
		form.addView(links);
		// One selector item per tab, in the order the tabs were made, so an item's index is the
		// index onPageSelected uses.
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (View tab : tabs) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("text1", ((TextView) tab).getText().toString());
			item.put("text2", "");
			items.add(item);
		}
		form.addView(new SelectorView(this, context, new PageSelectListener(this), items, Strings.selectPrompt, null));
		TextView payButton = new TextView(context);
		payButton.setText(Strings.payText);
		payButton.setTextSize(UiConstants.buttonTextSize);
		payButton.setTextColor(getButtonTextColors());
		payButton.setGravity(Gravity.CENTER);
		payButton.setBackgroundDrawable(drawableCache.getDrawable(2008));
		payButton.setOnClickListener(new ConfirmClickListener(this));
		form.addView(payButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.itemHeight));
		ScrollView scroll = new ScrollView(context);
		scroll.addView(form);
		contentLayout.addView(scroll, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private TextView createLink(String text, String tab, View.OnClickListener listener) {
		TextView link = new TextView(context);
		link.setText(text);
		link.setTextSize(UiConstants.textSize);
		link.setTextColor(0xff1d6fb8);
		link.setPadding(0, 0, Dimens.sectionMargin, 0);
		// The tag is the action name that refreshTabs compares with currentTab.
		link.setTag(tab);
		link.setOnClickListener(listener);
		// Only tagged links become tabs, so the help link is not in the selector.
		if (tab != null) {
			tabs.add(link);
		}
		return link;
	}

	final boolean isProcessing() {
		// Any showing dialog, loading or message, counts as processing.
		return dialogHelper.isShowing();
	}

	static boolean hasValue(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * Pays with the form's values.
	 */
	final void submitInput(String pan) {
		payEngine.pay(pan);
	}

	/**
	 * "card" opens the card check, "open" the open rules, whose data is asked for on that page.
	 */
	final void handleAction(String action, String value) {
		if ("card".equals(action)) {
			showStep(2);
		} else if ("open".equals(action)) {
			// Page 11 is pushed first, because the reply goes to the top page, which must be the
			// one showing the loading dialog.
			goToPage(11);
			((BaseActivity) context).currentPage().dialogHelper.showLoading(Strings.loadingText);
			payEngine.requestOpenRules();
		}
	}

	final void onPageSelected(int index) {
		// An index out of range is ignored.
		if (index >= 0 && index < tabs.size()) {
			tabs.get(index).performClick();
		}
	}

	/**
	 * Asks for the page data again.
	 */
	final void refresh() {
		// Back to 0 so the next accepted reply rebuilds the form instead of ending the payment.
		state = 0;
		dialogHelper.showLoading(Strings.loadingText);
		payEngine.requestPageData();
	}

	/**
	 * Step 2 is the card check page.
	 */
	final void showStep(int step) {
		if (step == 2) {
			goToPage(12);
		}
	}

	final void refreshTabs() {
		for (View tab : tabs) tab.setSelected(tab.getTag().equals(currentTab));
	}

	final void requestTabData(String tab, String extra) {
		handleAction(tab, extra);
	}

	/**
	 * Back asks whether to cancel the payment.
	 */
	@Override
	public final void onBack() {
		// Replaces the base class's goBack. What each button does is set by closeListener and
		// cancelListener.
		dialogHelper.setButtonListeners(closeListener, cancelListener);
		dialogHelper.showMessageWithTwoButtons(Strings.promptTitle, Strings.cancelMessage, Strings.continueText,
				Strings.cancelText);
	}
}
