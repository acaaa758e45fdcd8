/*
 * Checkout screen for an order, loaded from a serialized OrderPageVo extra. Its transaction number
 * selects the PayListener kept in CCPaySdk. initViews fills the order details, the payment method
 * list, the service contacts, a promotional banner and the rebate rows; each part is filled only
 * when its result object is present, and most also require isSuccess. Tapping a payment method
 * routes to the matching payment model, and results come back through onActivityResult request
 * codes or, for QQ, through onNewIntent. finish drops the listener entry and, after a successful
 * payment, opens TransfersActivtiy.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.CCPaySdk;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.app.CloseableActivity;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.model.AlipayPayment;
import com.garnorio.ccpay.model.CcPayFlow;
import com.garnorio.ccpay.model.GameCardPay;
import com.garnorio.ccpay.model.QqPayment;
import com.garnorio.ccpay.model.RechargeCardPay;
import com.garnorio.ccpay.model.UnionPayPayment;
import com.garnorio.ccpay.model.WeixinPayment;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.PaymentChannelEnum;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.user.app.UserInfoActivity;
import com.garnorio.ccpay.user.vo.MsgVo;
import com.garnorio.ccpay.view.CCActivtiyWindowView;
import com.garnorio.ccpay.view.PayWayClickListener;
import com.garnorio.ccpay.view.PayWayView;

import java.util.Map;

/**
 * 充值页面
 * 
 */
public class PayOrderActivity extends CloseableActivity implements OnClickListener, PayWayClickListener {
	/**
	 * Assigned only from orderPage.orderInfo.results in initViews; otherwise it stays null and is
	 * passed as null to the payment calls.
	 */
	OrderInfoVo orderInfo;
	PayListener payListener;
	/**
	 * Key of this payment's listener in CCPaySdk.payListeners; used to look it up in onCreate and
	 * to remove it in finish.
	 */
	private String transactionNo;
	private RelativeLayout orderLayout;
	private OrderPageVo orderPage;//加载数据对象

	/**
	 * Inflates a banner 60dp tall, pins it to the bottom of orderLayout, then fills it;
	 * orderLayout must already be assigned, which initViews does before calling this.
	 */
	private void addPopWindow(MsgVo msgVo) {
		CCActivtiyWindowView popView = (CCActivtiyWindowView) LayoutInflater.from(this).inflate(R.layout.cc_play_window, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this, 60.0F));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		orderLayout.addView(popView, params);
		popView.setData(msgVo);
	}
	
	/**
	 * 填写服务信息
	 */
	private void fillServiceInfo(Map<String, Map<String, String>> serviceInfoResults) {
		if(serviceInfoResults != null) {
			Map<String, String> ccplayService = serviceInfoResults.get("ccplay");//ccplay服务信息
			Map<String, String> gameService = serviceInfoResults.get("game");//游戏服务信息
			// Both format strings come from the layout's initial text and are read before either
			// block overwrites those views, so the game block formats with the template and not
			// with the ccplay block's filled text.
			String emailFormat = ((TextView) findViewById(R.id.cc_s_email)).getText().toString();
			String mobileFormat = ((TextView) findViewById(R.id.cc_s_mobile)).getText().toString();
			if(ccplayService != null) {
				((TextView) findViewById(R.id.cc_s_title)).setText(ccplayService.get("title"));
				((TextView) findViewById(R.id.cc_s_email)).setText(String.format(emailFormat, ccplayService.get("email")));
				((TextView) findViewById(R.id.cc_s_mobile)).setText(String.format(mobileFormat, ccplayService.get("mobile")));
			}
			if(gameService != null) {
				((TextView) findViewById(R.id.game_s_title)).setText(gameService.get("title"));
				((TextView) findViewById(R.id.game_s_email)).setText(String.format(emailFormat, gameService.get("email")));
				((TextView) findViewById(R.id.game_s_mobile)).setText(String.format(mobileFormat, gameService.get("mobile")));
			}
		}
	}

	/**
	 * The confirm button carries the "agree pay" text and hands the dialog to
	 * PayOrderDismissClickListener; the cancel button carries the "quit" text and goes to
	 * PayOrderCancelClickListener.
	 */
	private void showExitDialog() {
		ConfirmDialog confDialog = new ConfirmDialog(this);
		confDialog.setCancelText(getString(R.string.confirm_quit));
		confDialog.setConfirmText(getString(R.string.agree_pay));
		confDialog.setTitleText(getString(R.string.confirm_quit_title));
		confDialog.setContentText(getString(R.string.confirm_quit_msg));
		confDialog.setConfirmListener(new PayOrderDismissClickListener(this, confDialog));
		confDialog.setCancelListener(new PayOrderCancelClickListener(this));
		confDialog.show();
	}
	
	private void initViews() {
		TextView totalMoneyView = (TextView) findViewById(R.id.total_money);
		totalMoneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.user_protocol).setOnClickListener(this);
		orderLayout = (RelativeLayout) findViewById(R.id.order_layout);
		//填充游戏数据
		if(orderPage != null) {
			if(orderPage.orderInfo != null && orderPage.orderInfo.results != null) {
				orderInfo = orderPage.orderInfo.results;
				TextView moneyView = (TextView) findViewById(R.id.pay_money);
				moneyView.setText(new StringBuilder("￥").append(orderInfo.payPrice).toString());
				totalMoneyView = (TextView) findViewById(R.id.total_money);
				totalMoneyView.setText(new StringBuilder("￥").append(orderInfo.orderPrice).toString());
				// The comparison is on strings, so "10" and "10.00" count as different, and the
				// struck-through original price then stays visible.
				totalMoneyView.setVisibility(TextUtils.equals(orderInfo.payPrice, orderInfo.orderPrice) ? View.INVISIBLE : View.VISIBLE);
				TextView goodsNameView = (TextView) findViewById(R.id.goods_name);
				goodsNameView.setText(orderInfo.productName);
				
				TextView displayUserNameView = (TextView) findViewById(R.id.displayUserName);
				displayUserNameView.setText(orderInfo.displayUserName);
				
				TextView appNameView = (TextView) findViewById(R.id.app_name);
				appNameView.setText(orderInfo.packageName);
				// A non-empty global notification is shown in place of global_layout.
				if(orderInfo.globalNotification!=null && !orderInfo.globalNotification.equals("")){
					findViewById(R.id.globalNotification_layout).setVisibility(View.VISIBLE);
					TextView globalNotificationView = (TextView) findViewById(R.id.globalNotification);
					globalNotificationView.setText(orderPage.orderInfo.results.globalNotification);
					findViewById(R.id.global_layout).setVisibility(View.GONE);
				}
			}
			//填充支付方式
			if(orderPage.payWay != null && orderPage.payWay.isSuccess && orderPage.payWay.results != null) {
				((PayWayView) findViewById(R.id.pay_way_box)).setData(orderPage.payWay.results);
				((PayWayView) findViewById(R.id.pay_way_box)).setOnItemClickListener(this);
			}
			//填充服务信息
			if(orderPage.serviceInfo != null && orderPage.serviceInfo.isSuccess) {
				fillServiceInfo(orderPage.serviceInfo.results);
			}
			//填充活动
			if(orderPage.msgVo != null && orderPage.msgVo.isSuccess) {
				addPopWindow(orderPage.msgVo.results);
			}
			// Rebate details come from the separate orderInfoRe result; each rebate row and its
			// divider are hidden when the value is empty.
			if(orderPage.orderInfoRe != null && orderPage.orderInfoRe.isSuccess) {
				OrderInfoVo orderInfoResults = orderPage.orderInfoRe.results;
				boolean isCCPlayMoneyTipHidden = TextUtils.isEmpty(orderInfoResults.rebateCcplayMoney);
				findViewById(R.id.layout_rebateCcplayMoney).setVisibility(isCCPlayMoneyTipHidden ? View.GONE : View.VISIBLE);
				findViewById(R.id.line_rebateCcplayMoney).setVisibility(isCCPlayMoneyTipHidden ? View.GONE : View.VISIBLE);
				((TextView)findViewById(R.id.rebateCcplayMoney)).setText(orderInfoResults.rebateCcplayMoney);
				boolean isCouponTipVisibility = !TextUtils.isEmpty(orderInfoResults.rebateCoupon);
				findViewById(R.id.line_rebateCoupon).setVisibility(isCouponTipVisibility ? View.VISIBLE : View.GONE);
				findViewById(R.id.layout_rebateCoupon).setVisibility(isCouponTipVisibility ? View.VISIBLE : View.GONE);
				((TextView)findViewById(R.id.rebateCoupon)).setText(orderInfoResults.rebateCoupon);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		final int viewID = v.getId();
		// Only the help and service-terms views are wired to this handler.
		if (viewID == R.id.help) {
			//跳转到帮助页面
			Intent intent = new Intent(PayOrderActivity.this, UserInfoActivity.class);
			startActivity(intent);
		} else if (viewID == R.id.user_protocol) {
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("httpUrl", "http://api.paysdk.example/help/payment/serviceterm");
			intent.putExtra("title", getString(R.string.cc_protocol));
			startActivity(intent);
		} 
	}

	@Override
	public void onPayWayClick(View v, String way) {
		if(TextUtils.equals(way, PaymentChannelEnum.alipay.name())) {
				AlipayPayment.pay(this, orderInfo, payListener);
		} else if(TextUtils.equals(way, PaymentChannelEnum.unionpay.name())) {
			UnionPayPayment.pay(this, orderInfo);
		} else if(TextUtils.equals(way, PaymentChannelEnum.ccplaypay.name())) {
			CcPayFlow.payWithOrder(this, orderInfo);
		} else if(TextUtils.equals(way, PaymentChannelEnum.weixinpay.name())) {
			/**
			 * 微信支付
			 */
			WeixinPayment.pay(this, orderInfo);
		} else if(TextUtils.equals(way, PaymentChannelEnum.qqpay.name())) {
			/**
			 * QQ支付
			 */
			QqPayment.pay(this, orderInfo);
		} else if(TextUtils.equals(way, PaymentChannelEnum.gamecard.name())) {
			/**
			 * 游戏点卡支付
			 * 
			 */
			GameCardPay.payWithOrder(this, orderInfo);
		} else if(TextUtils.equals(way, PaymentChannelEnum.rechargecard.name())) {
			/**
			 * 充值卡支付
			 */
			RechargeCardPay.pay(this, orderInfo);
		}
	}
	
	@Override
	public void finish() {
		if(orderInfo != null && orderInfo.paySuccess) {
			startActivity(new Intent(this, TransfersActivtiy.class));
		}
		CCPaySdk.getInstance().payListeners.remove(transactionNo);
		super.finish();
	}

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if(resultCode == RESULT_OK) {
			 if(requestCode == 10) {
				 /**
				  * 银联SDK返回
				  */
				 UnionPayPayment.handleResult(this, data, orderInfo, payListener);
			 } else if(requestCode == 20) {
				 /**
				  * CC玩币支付成功
				  */
				 CcPayFlow.onPayReturn(this, data, orderInfo, payListener);
			 } else if(requestCode == 40) {
					/**
					 * 游戏点卡支付成功
					 */
				 GameCardPay.onPayReturn(this, data, orderInfo, payListener);
			} else if(requestCode == 50) {
				/**
				 * 充值点卡支付成功
				 */
				RechargeCardPay.handleResult(this, data, orderInfo, payListener);
			}
		 }
		 // This branch sits outside the RESULT_OK check, so it runs for any result code, including
		 // a cancelled return.
		 if(requestCode == 30) {
			 /**
			  * 微信支付返回
			  */
			 WeixinPayment.payIfValid(this, orderInfo, payListener);
		 }
	 }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each new intent delivered to this activity is handed to the QQ result handler.
		QqPayment.handleResult(this, intent, orderInfo, payListener);
	}



	@Override
	   public void onBackPressed() {
		// Back never closes the screen directly; the exit dialog decides.
		showExitDialog();
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		transactionNo = intent.getStringExtra("transactionNo");
		// Looked up before initViews, so every payment route reads the same listener.
		payListener = CCPaySdk.getInstance().payListeners.get(transactionNo);
		orderPage = (OrderPageVo) intent.getSerializableExtra("mOrderPageVo");	
		setContentView(R.layout.order_layout);
		TextView titleView = (TextView) findViewById(R.id.title);
		// Without the "isPop" extra, the default title text is used.
		titleView.setText( intent.getBooleanExtra("isPop", false) ? getString(R.string.ccplay_pop_developer) : getString(R.string.ccplay_pay_developer));
		initViews();
	}
}
