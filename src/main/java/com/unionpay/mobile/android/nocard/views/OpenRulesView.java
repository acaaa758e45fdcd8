/*
 * Rules page with pageId 11: a title bar from payData.openRulesTitle, a heading with a divider,
 * the notice text, one line per entry of payData.openRules, and a confirm button at the bottom.
 * The constructor builds title and content itself, in that order, so payData must already hold the
 * title, heading, notice and rules when the view is made. When a reply arrives, onResponse stores
 * its "open_rules" array and moves to page 10, or shows error 2 if the array is missing or empty.
 * The confirm button and back both end the payment with status "success".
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
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.utils.DrawableFactory;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.widgets.TitleBar;

import org.json.JSONObject;

/**
 * 开通规则页面
 * <p>
 * ui上包括标题栏和开通规则(辅助文本信息+确认按钮)
 */
public final class OpenRulesView extends NoCardBaseView {
	private TextView submitButton = null;
	/**
	 * Field initialisers run before the constructor body, so the listener exists when initContent
	 * attaches it.
	 */
	private View.OnClickListener clickListener = new ResultClickListener(this);

	public OpenRulesView(Context context) {
		super(context);
		pageId = 11;
		// The title layout must exist before initTitleBar adds the bar to it.
		titleLayout = createTitleLayout();
		initTitleBar();
		// The content layout is created before initContent, which adds every content view to it.
		super.createContentLayout();
		initContent();
	}

	final void onSuccess() {
		// Status is set before finishPay so the finished payment reports success.
		payData.status = "success";
		finishPay();
	}

	/**
	 * 标题栏
	 */
	@Override
	protected final void initTitleBar() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		TitleBar titleBar = new TitleBar(getContext(), this.payData.openRulesTitle, this);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		titleLayout.addView(titleBar, titleParams);
	}

	@Override
	public final void onResponse(JSONObject data) {
		// The loading dialog is closed whatever the reply holds.
		dismissDialog();
		payData.openRules = JsonUtils.getJSONArray(data, "open_rules");
		// A null or zero-length array counts as no rules; a non-empty one stays in payData for
		// page 10 to render.
		if ((payData.openRules == null) || (payData.openRules.length() <= 0)){
			showError(2);
		}else{
			goToPage(10);
		}
	}

	/**
	 * 主体部分
	 */
	@Override
	protected final void initContent() {
		// One padding value spaces the header, body and button sides alike.
		int INTERVAL = Dimens.padding;
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setBackgroundColor(-1114114);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setPadding(0, INTERVAL, 0, INTERVAL);
		// Ids from hashCode let the body be placed BELOW the header.
		headerLayout.setId(headerLayout.hashCode());
		TextView contentTitle = new TextView(context);
		contentTitle.setText(payData.openRulesHeading);
		contentTitle.setTextSize(24.0F);
		contentTitle.setTextColor(-15365480);
		contentTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		contentTitle.getPaint().setFakeBoldText(true);
		headerLayout.addView(contentTitle);
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setBackgroundColor(-6958338);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 2);
		lineParams.bottomMargin = (Dimens.padding);
		lineParams.topMargin = (Dimens.padding);
		headerLayout.addView(line, lineParams);
		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		contentLayout.addView(headerLayout, headerLayoutParams);
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setPadding(INTERVAL, INTERVAL, INTERVAL, INTERVAL);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setId(bodyLayout.hashCode());
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bodyLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
		contentLayout.addView(bodyLayout, bodyLayoutParams);
		TextView resultView = new TextView(context);
		resultView.setTextSize(18.0F);
		resultView.setText(payData.openRulesNotice);
		resultView.setTextColor(0xff666666);
		resultView.setGravity(Gravity.LEFT);
		// Body views stack vertically under the header in the order added: notice, then rules.
		bodyLayout.addView(resultView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// Page 10, made once the rules came, shows them under the notice, one a line.
		for (int i = 0; payData.openRules != null && i < payData.openRules.length(); i++) {
			TextView ruleView = new TextView(context);
			ruleView.setTextSize(18.0F);
			ruleView.setText(payData.openRules.optString(i));
			ruleView.setTextColor(0xff666666);
			bodyLayout.addView(ruleView);
		}
		submitButton = new TextView(context);
		submitButton.setText(Strings.confirmText);
		submitButton.setTextSize(22.0F);
		submitButton.setTextColor(DrawableFactory.createColorStateList(-1, -730710,
				-730710, -6745));
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setOnClickListener(clickListener);
		int BUTTON_HEIGHT = Dimens.itemHeight;
		Drawable buttonBackground = drawableCache.getDrawable(2008);
		submitButton.setBackgroundDrawable(buttonBackground);
		RelativeLayout.LayoutParams submitButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, BUTTON_HEIGHT);
		submitButtonParams.addRule(RelativeLayout.BELOW, bodyLayout.getId());
		submitButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		submitButtonParams.bottomMargin = Dimens.buttonMargin;
		submitButtonParams.topMargin = Dimens.buttonMargin;
		submitButtonParams.rightMargin = INTERVAL;
		submitButtonParams.leftMargin = INTERVAL;
		contentLayout.addView(submitButton, submitButtonParams);
	}

	@Override
	public final void onBack() {
		onSuccess();
	}
}
