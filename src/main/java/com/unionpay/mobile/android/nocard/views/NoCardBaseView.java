package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.drawable.DrawableCache;
import com.unionpay.mobile.android.engine.BaseActivity;
import com.unionpay.mobile.android.engine.EngineProvider;
import com.unionpay.mobile.android.model.PaymentState;
import com.unionpay.mobile.android.nocard.utils.UPPayEngine;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upviews.WebPageHost;
import com.unionpay.mobile.android.utils.DrawableFactory;
import com.unionpay.mobile.android.widgets.LoadingDialog;
import com.unionpay.mobile.android.widgets.TitleBarListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A full-screen page of the pay activity: a title layout on top, the content below. The constructor
 * only takes the payment's state and engine from the activity; subclasses build their layout.
 */
public abstract class NoCardBaseView extends RelativeLayout implements TitleBarListener, Handler.Callback {
	/**
	 * 0 until a subclass sets its own id.
	 */
	protected int pageId = 0;
	protected Context context;
	protected RelativeLayout titleLayout = null;
	protected RelativeLayout contentLayout = null;
	protected DrawableCache drawableCache;
	protected LoadingDialog dialogHelper;
	protected PaymentState payData;
	protected UPPayEngine payEngine;
	/**
	 * Back is ignored while this is false.
	 */
	protected boolean cancelable = true;
	private WebPageHost webPage = null;
	/**
	 * LoadingDialog holds button listeners weakly, so the page keeps its own.
	 */
	private final View.OnClickListener messageCloseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissDialog();
		}
	};

	/**
	 * context must be the BaseActivity with its binding already made. Otherwise the casts or
	 * getPaymentState fail.
	 */
	public NoCardBaseView(Context context) {
		super(context);
		this.context = context;
		payData = ((BaseActivity) context).getPaymentState();
		payEngine = ((EngineProvider) context).getEngine();
		drawableCache = DrawableCache.getInstance(context);
		dialogHelper = new LoadingDialog(context);
	}

	/**
	 * Order matters: the content is placed below the title layout's id, so the title layout must
	 * exist first.
	 */
	protected final void initLayout() {
		titleLayout = createTitleLayout();
		initTitleBar();
		createContentLayout();
		initContent();
	}

	protected final RelativeLayout createTitleLayout() {
		RelativeLayout layout = new RelativeLayout(context);
		// The BELOW rule in createContentLayout needs this layout to carry an id.
		layout.setId(layout.hashCode());
		// Dimens.init must have run, or the height is 0.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		addView(layout, params);
		return layout;
	}

	protected final void createContentLayout() {
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleLayout.getId());
		addView(contentLayout, params);
	}

	protected abstract void initTitleBar();

	protected abstract void initContent();

	/**
	 * A server reply for this page; null when none came.
	 */
	public abstract void onResponse(JSONObject json);

	/**
	 * Back returns to the page before this one.
	 */
	public void onBack() {
		// On the first page goBack gives false, so back does nothing there.
		if (cancelable) {
			((BaseActivity) context).goBack();
		}
	}

	@Override
	public final void onTitleClicked() {
		onBack();
	}

	protected final void showMessage(String message) {
		// Set again on each call, because other dialogs on this page install their own listeners.
		dialogHelper.setButtonListeners(messageCloseListener, null);
		dialogHelper.showMessageWithButton(Strings.promptTitle, message, Strings.confirmText);
	}

	/**
	 * Shows the server's message for the code, or the text for "no data" (2) or no reply.
	 */
	protected final void showError(int code) {
		// Code 2 always shows its own text. An empty server message falls back to the network
		// error text.
		String message = code == 2 ? Strings.noDataMessage : payData.errorMessage;
		showMessage(TextUtils.isEmpty(message) ? Strings.networkError : message);
	}

	protected final void goToPage(int pageId) {
		((BaseActivity) context).goToPage(pageId);
	}

	protected final void finishPay() {
		dismissDialog();
		((BaseActivity) context).finishPay(payData.status);
	}

	protected final void dismissDialog() {
		dialogHelper.dismiss();
	}

	/**
	 * Opens the url in a web page over this page; URLs starting with the server's callback URL are
	 * handed back instead of loaded.
	 */
	protected final void openWebPage(String title, String url) {
		// One web page at a time, so an open one is closed first.
		closeWebPage();
		// With no callback URL nothing is intercepted.
		List<String> intercept = TextUtils.isEmpty(payData.callbackUrl) ? new ArrayList<String>()
				: Collections.singletonList(payData.callbackUrl);
		// The Handler uses the calling thread's looper, and its messages come back to
		// handleMessage.
		webPage = new WebPageHost(context, title, url, intercept, new Handler(this));
		addView(webPage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Closes the web page if one is open; false when none was.
	 */
	public final boolean closeWebPage() {
		if (webPage == null) {
			return false;
		}
		webPage.close();
		removeView(webPage);
		webPage = null;
		return true;
	}

	/**
	 * Messages of the web page: 3 timeout, 4 intercepted URL, 5 load error, 6 closed by the user.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		// Every message closes the web page first. The user's close (6) needs nothing more.
		closeWebPage();
		if (msg.what == 3) {
			showMessage(Strings.timeoutMessage);
		} else if (msg.what == 4) {
			// The intercepted URL is only stored in the payment state.
			payData.redirectUrl = (String) msg.obj;
		} else if (msg.what == 5) {
			showMessage(Strings.loadErrorMessage);
		}
		return true;
	}

	protected final ColorStateList getButtonTextColors() {
		return DrawableFactory.createColorStateList(UiConstants.colorNormal, UiConstants.colorPressed,
				UiConstants.colorPressed, UiConstants.colorDisabled);
	}
}
