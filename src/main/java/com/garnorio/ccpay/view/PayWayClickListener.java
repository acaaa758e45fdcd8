/*
 * Callback receiving the clicked row view and that row's payment channel code.
 */
package com.garnorio.ccpay.view;

import android.view.View;

public interface PayWayClickListener {
	
	void onPayWayClick(View v, String paymentCode);
}
