/*
 * Recharge card payment screen, built the same way as the game card one: a JSON "dkInfo" extra
 * becomes a list of card types, dialogs pick a type and a face value, and submit sends both codes,
 * the card number and the password to RechargeCardPay. The two selection indexes start at -1, and
 * submit requires both to be set.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.solbetix.json.JsonUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.CloseableActivity;
import com.garnorio.ccpay.model.RechargeCardPay;
import com.garnorio.ccpay.pay.dialog.FaceValueSelectDialog;
import com.garnorio.ccpay.pay.dialog.TopUpTypeSelectDialog;
import com.garnorio.ccpay.pay.vo.OrderInfoVo;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;
import com.garnorio.ccpay.user.manager.UserSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 充值卡充值页面
 * 
 */
public class RechargePayActivity extends CloseableActivity implements OnClickListener {
	ArrayList<TopUpCardInfoVo> cardInfoList;
	/**
	 * Index of the chosen card type in cardInfoList; -1 means none is chosen.
	 */
	int selectedCardIndex = -1;
	/**
	 * Index into numberList of the card chosen by selectedCardIndex; -1 means none is chosen.
	 */
	int selectedFaceValueIndex = -1;

	TextView typeView, faceValueView;
	private EditText cardNumberEdit, cardPasswordEdit;
	private OrderInfoVo orderInfo;
	private String notice;
	private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

	/**
	 * Without a parsed card list, no views are looked up and no clicks are wired.
	 */
	private void initViews() {
		if (cardInfoList != null) {
			typeView = (TextView) findViewById(R.id.dk_type);
			typeView.setOnClickListener(this);
			faceValueView = (TextView) findViewById(R.id.dk_faceValue);
			faceValueView.setOnClickListener(this);
			cardNumberEdit = (EditText) findViewById(R.id.card_number);
			cardPasswordEdit = (EditText) findViewById(R.id.card_password);
			findViewById(R.id.submitBtn).setOnClickListener(this);
			TextView tips = (TextView) findViewById(R.id.cc_tips);
			// The tip row appears only when the "notice" extra has text.
			tips.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
			tips.setText(notice);
		}
	}

	@Override
	public void onClick(View v) {
		final int viewId = v.getId();
		if (viewId == R.id.submitBtn) {
			String cardNumber = cardNumberEdit.getText().toString();
			String cardPassword = cardPasswordEdit.getText().toString();
			// Any empty field or missing selection makes submit a no-op, with no message shown.
			if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(cardPassword) && selectedCardIndex > -1 && selectedFaceValueIndex > -1) {
				TopUpCardInfoVo cardInfo = cardInfoList.get(selectedCardIndex);
				// The face value's "code" entry is what RechargeCardPay receives.
				Map<String, String> typeInfo = cardInfo.numberList.get(selectedFaceValueIndex);
				new RechargeCardPay().payRechargeCard(this, orderInfo, cardInfo.code, typeInfo.get("code"), cardNumber, cardPassword);
			}
		} else if (viewId == R.id.dk_type) {
			// The dialog gets the list, the title and the current index; its item listener gets
			// both this activity and the dialog.
			TopUpTypeSelectDialog typeSelectDialog = new TopUpTypeSelectDialog(this, cardInfoList, this.getResources().getString(R.string.cc_select_dk), selectedCardIndex);
			typeSelectDialog.setOnItemClickListener(new RechargePayCardItemClickListener(this, typeSelectDialog));
			typeSelectDialog.show();
		} else if (viewId == R.id.dk_faceValue) {
			// Clicks on the face value field are ignored until a card type is chosen.
			if (selectedCardIndex > -1) {
				FaceValueSelectDialog faceSelectDialog = new FaceValueSelectDialog(this, cardInfoList.get(selectedCardIndex).numberList, selectedFaceValueIndex);
				faceSelectDialog.setOnItemClickListener(new RechargePayNumberItemClickListener(this, faceSelectDialog));
				faceSelectDialog.show();
			}
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String dkinfo = intent.getStringExtra("dkInfo");
		notice = intent.getStringExtra("notice");
		if(!TextUtils.isEmpty(dkinfo)) {
			// The type token supplies the generic list type for parsing; with no JSON,
			// cardInfoList stays null and initViews skips everything.
			Type cardListType = new RechargePayCardListTypeToken(this).getType();
			cardInfoList = (ArrayList<TopUpCardInfoVo>) JsonUtils.fromJson(dkinfo, cardListType);
		}
		orderInfo = (OrderInfoVo) intent.getSerializableExtra("mOrderInfoVo");
		setContentView(R.layout.cc_recharge_pay_layout);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences prefs = UserSession.getUserPrefs();
		prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
	}
}
