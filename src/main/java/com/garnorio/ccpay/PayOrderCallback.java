/*
 * Handles the result of an order request. A successful order that has a transaction number
 * registers the caller's pay listener in the SDK's shared map, keyed by that number, then opens
 * the order page. Failed orders show the server message as a toast, and unexpected results show a
 * fixed toast.
 */
package com.garnorio.ccpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.pay.PayListener;
import com.garnorio.ccpay.pay.app.PayOrderActivity;
import com.garnorio.ccpay.pay.vo.OrderPageVo;
import com.garnorio.ccpay.view.CustomToast;

class PayOrderCallback implements ResultCallback {

	final  CCPaySdk    sdk;
	private PayListener payListener;
	private Context     context;

	PayOrderCallback(CCPaySdk sdk, PayListener payListener, Context context) {
		this.sdk = sdk;
		this.payListener = payListener;
		this.context = context;
	}

	@Override
	public void onResult(Object result, int code) {
		if ((result != null) && ((result instanceof OrderPageVo))) {
			OrderPageVo pageVo = (OrderPageVo) result;
			if (pageVo.orderInfo != null) {
				if ((pageVo.orderInfo.isSuccess) && (pageVo.orderInfo.results != null)) {
					String transactionNo = pageVo.orderInfo.results.transactionNo;
					if ((!TextUtils.isEmpty(transactionNo)) && (this.payListener != null)) {
						// Registered before the order page starts, under the same transaction
						// number that the intent carries.
						this.sdk.payListeners.put(transactionNo, this.payListener);

						Intent intent = new Intent(this.context, PayOrderActivity.class);
						intent.putExtra("transactionNo", transactionNo);
						intent.putExtra("mOrderPageVo", pageVo);
						this.context.startActivity(intent);
					}

					// A successful order with an empty transaction number or a null listener also
					// returns here, with no page and no toast.
					return;
				}
				
				// Failed order: shows the server's message with a duration of 1500.
				CustomToast.makeText(this.context, pageVo.orderInfo.msg, 1500).show();
			}
			// A null orderInfo returns without any toast.
			return;
		}
		
		// Reached only when the result is null or not an OrderPageVo.
		CustomToast.makeText(this.context, R.string.toast_2, 1500).show();
	}
}
