/*
 * Handles a tap in the coupon list dialog. The tapped position indexes
 * cbPayInfo.discountCouponList, so that list's order must match the adapter's rows.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garnorio.ccpay.R;

/**
 * 有点点支付中代金券Item点击的监听
 *
 */
class CBPayCouponItemClickListener implements OnItemClickListener {
	final CBPayActivity activity;
	
	CBPayCouponItemClickListener(CBPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedCoupon = activity.cbPayInfo.discountCouponList.get(position);
		// The label is the coupon value, the yuan unit, "--" and the coupon name. Ticking
		// useCouponCheck and closing the dialog then commits the choice.
		activity.selectedCouponName.setText(new StringBuilder(String.valueOf(activity.selectedCoupon.values))
																	.append(activity.getString(R.string.ccp_yuan))
																	.append("--")
																	.append(activity.selectedCoupon.name).toString());
		activity.useCouponCheck.setChecked(true);
		activity.couponDialog.dismiss();
	}
	
}
