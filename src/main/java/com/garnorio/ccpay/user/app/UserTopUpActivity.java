/*
 * Top-up screen. onCreate reads a RechargePageVo from the "mRechargePageVo" extra and the
 * signed-in username, then initViews fills the ratio and rebate-rule texts, prefills the user
 * field and builds eight preset amount buttons. The chosen amount lives in selectedAmount.
 * setAmount sets it, called by AmountClickListener for presets and by AmountFocusListener for the
 * custom field. submitRecharge sends that amount with the entered user name through
 * PaymentRequests.recharge, and the reply goes to OrderResultListener. Without a page object,
 * initViews sets up none of the views.
 */
package com.garnorio.ccpay.user.app;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.CloseableActivity;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.ccpay.view.EdittextDeleteLayout;
import com.garnorio.ccpay.view.FlowLayout;

import java.util.ArrayList;

/**
 * 充值界面
 * 
 * 
 */
public class UserTopUpActivity extends CloseableActivity {

	private ArrayList<String> amountList;
	private EditText userIdEdit;

	private FlowLayout numberLayout;

	EditText otherAmountEdit;
	private TextView priceText;
	/**
	 * The amount last chosen; empty or null means none, and submitRecharge refuses to submit then.
	 */
	private String selectedAmount;

	/**
	 * AmountClickListener compares each click against this button to tell a submit from a preset
	 * choice.
	 */
	Button topUpButton;
	private AmountClickListener clickListener;

	private String username;

	/** 充值设置页对象 **/
	private RechargePageVo pageVo;

	/***
	 * 选择按钮
	 * 
	 * @param selected
	 */
	void selectAmountButton(View selected) {
		// Selects only the passed button. Passing null, or a view outside this layout, deselects
		// them all.
		int count = numberLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			Button item = (Button) numberLayout.getChildAt(i);
			item.setSelected(item == selected);
		}
	}

	void setAmount(String amount) {
		// Shows "0.00" for an empty amount but stores the raw value. For example, "" shows 0.00
		// and leaves selectedAmount empty, which submitRecharge then rejects.
		priceText.setText(TextUtils.isEmpty(amount) ? "0.00" : amount);
		selectedAmount = amount;
	}

	// 初始化组件
	private void initViews() {
		if (pageVo != null) {
			// 设置充值金额比率
			if (pageVo.rechargeRatio.isSuccess && pageVo.rechargeRatio.results != null) {
				String desc = pageVo.rechargeRatio.results.get("desc");
				TextView ratioText = (TextView) findViewById(R.id.rechargeRatio_txt);
				// The layout's own text is used as a format string, and desc fills its
				// placeholder.
				ratioText.setText(String.format(ratioText.getText().toString(),
						desc));
			}
			// 设置说明
			if (pageVo.rebateRule != null && pageVo.rebateRule.isSuccess) {
				TextView rebateRuleText = (TextView) findViewById(R.id.rebateRule_txt);
				rebateRuleText.setText(pageVo.rebateRule.results);
				// 显示出来
				findViewById(R.id.rebateRule_title_line).setVisibility(View.VISIBLE);
				findViewById(R.id.rebateRule_title).setVisibility(View.VISIBLE);
				findViewById(R.id.rebateRule_txt_line).setVisibility(View.VISIBLE);
				findViewById(R.id.rebateRule_txt).setVisibility(View.VISIBLE);
			}

			otherAmountEdit = (EditText) findViewById(R.id.other);
			userIdEdit = (((EdittextDeleteLayout) findViewById(R.id.edittext)).editText);
			userIdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });

			priceText = (TextView) findViewById(R.id.topup_price);
			topUpButton = (Button) findViewById(R.id.topup);

			clickListener = new AmountClickListener(this);

			numberLayout = (FlowLayout) findViewById(R.id.topup_number);
			((TextView) findViewById(R.id.title)).setText(R.string.user_topup);

			// Runs after clickListener, numberLayout and topUpButton are assigned, because it
			// attaches the listener to the new buttons and to topUpButton.
			initAmountButtons();

			// Prefills the user field with the username read in onCreate.
			userIdEdit.setText(username);

			otherAmountEdit.setOnFocusChangeListener(new AmountFocusListener(this));

			otherAmountEdit.addTextChangedListener(new AmountTextWatcher(this));
		}
	}

	private void initAmountButtons() {
		amountList = new ArrayList<String>();
		amountList.add("6");
		amountList.add("10");
		amountList.add("50");
		amountList.add("100");
		amountList.add("500");
		amountList.add("1000");
		amountList.add("5000");
		amountList.add("10000");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int padding = DisplayUtils.dipToPx(this, 15);

		for (int i = 0; i < amountList.size(); i++) {
			Button item = new Button(UserTopUpActivity.this);
			item.setTextColor(getResources().getColorStateList(R.drawable.topup_btn_text));
			item.setBackgroundResource(R.drawable.topup_btn);
			item.setText(amountList.get(i) + getString(R.string.cc_coin));
			item.setTextSize(14);
			// Two buttons fit per row. For example, on a 1080 px screen where 15dp is 45 px, each
			// button is (1080 - 135) / 2 = 472 px wide; with 45 px left margins, a row uses 1034
			// px.
			LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams((dm.widthPixels - (padding * 3)) / 2,
					DisplayUtils.dipToPx(this, 40));
			ip.leftMargin = padding;
			ip.bottomMargin = padding;
			item.setLayoutParams(ip);
			item.setOnClickListener(clickListener);
			// The bare amount is stored as the tag, which AmountClickListener reads back as the
			// selection.
			item.setTag(amountList.get(i));
			numberLayout.addView(item);
		}
		topUpButton.setOnClickListener(clickListener);
	}

	/** 充值 **/
	final void submitRecharge() {
		String userName = userIdEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			CustomToast.makeText(this, R.string.recharge_userid_isnull, 1500).show();
			return;
		}

		// 充值金额
		if (TextUtils.isEmpty(selectedAmount)) {
			CustomToast.makeText(this, R.string.recharge_money_isnull, 1500).show();
			return;
		}

		// The amount is sent as the string held in selectedAmount, exactly as chosen or typed.
		PaymentRequests.recharge(UserTopUpActivity.this, selectedAmount, userName,
				new OrderResultListener(UserTopUpActivity.this));

	}

	/**
	 * Assigned by OrderResultListener when an order succeeds, and registered with CCPaySdk under
	 * that order's transaction number.
	 */
	PayResultListener payListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageVo = (RechargePageVo) this.getIntent().getSerializableExtra("mRechargePageVo");
		username = UserSession.getUserInfo().username;

		// The layout is set before initViews, which looks up its views.
		setContentView(R.layout.person_topup_layout);
		initViews();
	}
}
