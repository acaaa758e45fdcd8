/*
 * Shows the CC coin payment screen for one order, built from the serialized CBPayInfoVo and
 * OrderInfoVo intent extras, and lets the user apply a discount coupon. On submit it adds the coin
 * balance to the value of the checked coupon and compares the total with the price to pay. If the
 * total is short it opens a recharge prompt; otherwise it pays through CcPayFlow. A preference
 * listener is registered in onCreate and unregistered in onDestroy, so the two calls stay paired
 * for the life of the activity.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.CloseableActivity;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.model.CcPayFlow;
import com.garnorio.ccpay.pay.dialog.CouponSelectDialog;
import com.garnorio.ccpay.pay.vo.CBPayInfoVo;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserCoupon;

import java.math.BigDecimal;

/**
 * CCB支付页面
 * 
 */
public class CBPayActivity extends CloseableActivity implements OnClickListener {
    private OrderInfoVo orderInfo;
	CBPayInfoVo cbPayInfo;
	TextView selectedCouponName;
	CheckBox useCouponCheck;
	UserCoupon selectedCoupon;
	CouponSelectDialog couponDialog;
	/**
	 * Number of coupons in discountCouponList, or 0 when the list is null; it drives the coupon
	 * label text and whether the coupon row is shown.
	 */
	private int couponCount;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
	/**
	 * 展示余额不足提示框
	 * 
	 * @param money
	 */
	private void showInsufficientDialog(String money) {
		ConfirmDialog confDialog = new ConfirmDialog(this);
		confDialog.setCancelText(getString(R.string.cc_cancel_pay));
		confDialog.setConfirmText(getString(R.string.cc_immediately_recharge));
		confDialog.setTitleText(getString(R.string.account_insufficient_title));
		confDialog.setContentText(getString(R.string.account_insufficient_msg, money));
		confDialog.setConfirmListener(new CBPayRechargeClickListener(this, confDialog));
		confDialog.setCancelListener(new CBPayDismissClickListener(this, confDialog));
		confDialog.show();
	}

	/**
	 * 注册用户信息改变回调
	 */
	private void registerPrefListener() {
		prefListener = new CBPayBalanceListener(this);
		SharedPreferences prefs = UserSession.getUserPrefs();
		prefs.registerOnSharedPreferenceChangeListener(prefListener);
	}

	/**
	 * Builds nothing when cbPayInfo is null, so the click handlers and coupon widgets stay unset
	 * in that case.
	 */
	private void initViews() {
		// 构建CC玩币支付流层布局
		if(cbPayInfo != null) {
			View btnLayout = findViewById(R.id.coupon_btn_box);
			btnLayout.setOnClickListener(this);
			findViewById(R.id.submitBtn).setOnClickListener(this);
			selectedCouponName = (TextView) findViewById(R.id.selected_coupon_name);
			useCouponCheck = (CheckBox) findViewById(R.id.check_use_coupon);
			
			TextView moneyView = (TextView) findViewById(R.id.account_residue);
			// The balance text is the raw ccplayMoney value, a space, then the coin unit string.
			moneyView.setText( new StringBuilder(String.valueOf(cbPayInfo.ccplayMoney)).append(" ").append(getString(R.string.ccpay_cb)).toString());
			TextView payMoneyView = (TextView) findViewById(R.id.pay_money);
			// With a discount price, the discount is the amount shown and the original price row
			// is struck through; without one, the original price is the amount and the struck row
			// is removed.
			if(!TextUtils.isEmpty(cbPayInfo.discountPrice)) {
				payMoneyView.setText(new StringBuilder("￥").append(cbPayInfo.discountPrice).toString());
				TextView orderPriceView = (TextView) findViewById(R.id.pay_money_row);
				orderPriceView.setText(new StringBuilder("￥").append(cbPayInfo.orderPrice).toString());
				orderPriceView = (TextView) findViewById(R.id.pay_money_row);
				orderPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				payMoneyView.setText(new StringBuilder("￥").append(cbPayInfo.orderPrice).toString());
				TextView orderPriceView = (TextView) findViewById(R.id.pay_money_row);
				orderPriceView.setVisibility(View.GONE);
				
			}
			TextView goodsNameView = (TextView) findViewById(R.id.goods_name);
			goodsNameView.setText(orderInfo.productName);
			// 添加优惠券按钮
			useCouponCheck.setOnClickListener(this);
			couponCount = cbPayInfo.discountCouponList == null ? 0 : cbPayInfo.discountCouponList.size();
			selectedCouponName.setText(getString(R.string.game_use_coupon_count, new StringBuilder(String.valueOf(couponCount)).toString()));
			// With no coupons, both the coupon row and its divider line are hidden.
			findViewById(R.id.coupon_btn_box_line).setVisibility(couponCount == 0 ? View.GONE : View.VISIBLE);
			findViewById(R.id.coupon_btn_box).setVisibility(couponCount == 0 ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Builds the picker once, on first use, and only when coupons exist, then reuses the same
	 * instance on later calls; with an empty list nothing opens.
	 */
	private void showCouponDialog() {
		if (couponDialog == null) {
			if (cbPayInfo != null && cbPayInfo.discountCouponList != null && cbPayInfo.discountCouponList.size() > 0) {
				couponDialog = new CouponSelectDialog(this, cbPayInfo.discountCouponList);
				couponDialog.setOnItemClickListener(new CBPayCouponItemClickListener(this));
				couponDialog.show();
			}
		} else {
			couponDialog.show();
		}

	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.submitBtn) {
			if(cbPayInfo != null) {
				// Float.valueOf throws NumberFormatException if the balance or price string is not
				// numeric.
				float ccplayMoney = Float.valueOf(cbPayInfo.ccplayMoney);
				float orderMoney = 0;
				if(!TextUtils.isEmpty(cbPayInfo.discountPrice)) {
					orderMoney = Float.valueOf(cbPayInfo.discountPrice);
				} else {
					orderMoney = Float.valueOf(cbPayInfo.orderPrice);
				}
				float couponBalance = 0;
				// The coupon adds value only while the checkbox is checked, and selectedCoupon is
				// read only then, so it must be set whenever the box is checked.
				couponBalance = useCouponCheck.isChecked() ? selectedCoupon.balance : 0;
				String code = "";
				code = useCouponCheck.isChecked() ? selectedCoupon.couponCode : "";
				// Example: a balance of 8.5, a coupon of 1 and a price of 10 give 9.5 < 10. The
				// shortfall goes through BigDecimal built from Float.toString to avoid binary
				// float noise: 8.5 + 1 - 10 = -0.5, abs gives 0.5, and the text shown is "0.5".
				if(ccplayMoney + couponBalance < orderMoney) {
					BigDecimal bigMoneyA = new BigDecimal(Float.toString(ccplayMoney));
					BigDecimal bigMoneyB = new BigDecimal(Float.toString(couponBalance));
					BigDecimal bigOrderMoney = new BigDecimal(Float.toString(orderMoney));
					showInsufficientDialog(String.valueOf(Math.abs(bigMoneyA.add(bigMoneyB).subtract(bigOrderMoney).floatValue())));
				} else {
					CcPayFlow.payWithMoney(this, orderInfo, code);
				}
				
			}
		} else if (viewId == R.id.coupon_btn_box) {
			showCouponDialog();
		} else if (viewId == R.id.check_use_coupon) {
			// Opening the picker and then unchecking means the click by itself never leaves the
			// box checked. Unchecking resets the label back to the coupon count.
			if (useCouponCheck.isChecked()) {
				showCouponDialog();
				useCouponCheck.setChecked(false);
			} else {
				selectedCouponName.setText(getString(R.string.game_use_coupon_count, new StringBuilder(String.valueOf(couponCount)).toString()));
			}

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Extras must be read before initViews, because it checks cbPayInfo for null.
		cbPayInfo  = (CBPayInfoVo) intent.getSerializableExtra("mCBPayInfoVo");
		orderInfo = (OrderInfoVo) intent.getSerializableExtra("mOrderInfoVo");
		setContentView(R.layout.cc_pay_layout);
		initViews();
		registerPrefListener();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences prefs = UserSession.getUserPrefs();
		prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
	}
}
