/*
 * Card-information page: builds an input form from payData.cardInputRules, an optional notice
 * link, and a next button that stays disabled until the form reports it is complete. A click runs
 * SubmitClickListener, which sets state to 1, validates the input and asks payEngine to verify the
 * card while a loading dialog shows. The reply comes back to onResponse, which acts only when
 * state is 1: it updates payData, then either shows an error for a nonzero check code or clears
 * the input and goes to page 13.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.nocard.utils.ResponseUtils;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upviews.InputInfoView;
import com.unionpay.mobile.android.upviews.InputStateListener;
import com.unionpay.mobile.android.upviews.ValidationResult;
import com.unionpay.mobile.android.upwidget.LinkView;
import com.unionpay.mobile.android.widgets.TitleBar;

import org.json.JSONObject;

public final class CardFormView extends NoCardBaseView implements InputStateListener{
	private TextView confirmButton = null;
	private View.OnClickListener buttonListener = null;
	InputInfoView inputView = null;
	/**
	 * Set to 1 by SubmitClickListener before the verify request; onResponse ignores replies in any
	 * other state.
	 */
	int state = 0;
	public CardFormView(Context context) {
		super(context);
		pageId = 12;
		buttonListener = new SubmitClickListener(this);
		setBackgroundColor(-1052684);
		initLayout();
	}
	@Override
	protected final void initTitleBar() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		String title = Strings.cardInfoTitle;
		TitleBar titleBar = new TitleBar(context, title, this);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleLayout.addView(titleBar, titleParams);
	}

	/**
	 * Validation and text events need no handling here; the button tracks completeness through
	 * onEmptyStateChanged alone.
	 */
	@Override
	public final void onValidated(ValidationResult input) {
		return;
	}

	@Override
	public final void onInputChanged(String num) {
		return;
	}

	@Override
	public final void onTextChanged(String text, String num) {
		return;
	}

	@Override
	public final void onResponse(JSONObject jsonObject) {
		switch (this.state) {
			case 1:
				// Cancelling is allowed again, after SubmitClickListener turned it off while the
				// request ran.
				cancelable = true;
				dialogHelper.dismiss();
				// payData is updated from the reply before the check, so it holds the server's
				// data even when the check fails.
				ResponseUtils.updatePayData(payData, jsonObject);
				int verifyResultCode = ResponseUtils.checkResponse(payData, jsonObject);
				if (verifyResultCode != 0) {
					showError(verifyResultCode);
					return;
				}
				// The entered card data is cleared before leaving, so it is not left in the form.
				if (inputView != null) inputView.clearInput();
				goToPage(13);
				return;
		}
	}

	@Override
	public final void onEmptyStateChanged(boolean incomplete)
	{
		// The button is null until initContent has built it; incomplete input disables it.
		if (confirmButton != null) confirmButton.setEnabled(!incomplete);
	}

	@Override
	protected final void initContent() {
		RelativeLayout.LayoutParams inputInfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		inputInfoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		inputInfoParams.topMargin = Dimens.sectionMargin;
		// This view is the form's InputStateListener, so it receives the emptiness callbacks.
		inputView = new InputInfoView(context, payData.cardInputRules, this);
		inputView.setOrientation(LinearLayout.VERTICAL);
		// hashCode serves as the view id so later views can be placed BELOW it.
		inputView.setId(inputView.hashCode());
		contentLayout.addView(inputView, inputInfoParams);
		LinkView cardinfoView = LinkView.create(context, payData.cardNotice, drawableCache.getDrawable(1017));
		// LinkView.create may return null, and then the button is placed directly under the form.
		if (cardinfoView != null) {
			cardinfoView.setId(cardinfoView.hashCode());
			cardinfoView.setLinkClickListener(new LinkClickListener(this, cardinfoView.getHref()));
			RelativeLayout.LayoutParams cardinfoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			cardinfoParams.addRule(RelativeLayout.BELOW, inputView.getId());
			cardinfoParams.bottomMargin = (Dimens.padding);
			cardinfoParams.topMargin = (Dimens.padding);
			cardinfoParams.leftMargin = (Dimens.padding);
			contentLayout.addView(cardinfoView, cardinfoParams);
		}
		confirmButton = new TextView(context);
		String buttonText = Strings.nextText;
		confirmButton.setText(buttonText);
		confirmButton.setTextSize(UiConstants.buttonTextSize);
		confirmButton.setTextColor(getButtonTextColors());
		confirmButton.setGravity(Gravity.CENTER);
		// The initial enabled state matches the form's current completeness, before any
		// onEmptyStateChanged arrives.
		confirmButton.setEnabled((inputView == null) || (inputView.isComplete()));
		int BUTTON_HEIGHT = Dimens.itemHeight;
		Drawable buttonBackground = drawableCache.getDrawable(2008);
		confirmButton.setBackgroundDrawable(buttonBackground);
		confirmButton.setOnClickListener(buttonListener);
		RelativeLayout.LayoutParams confirmButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				BUTTON_HEIGHT);
		int anchorViewId = (cardinfoView != null) ? cardinfoView.getId() : inputView.getId();
		confirmButtonParams.addRule(RelativeLayout.BELOW, anchorViewId);
		confirmButtonParams.topMargin = (Dimens.sectionMargin);
		contentLayout.addView(confirmButton, confirmButtonParams);
	}
}
