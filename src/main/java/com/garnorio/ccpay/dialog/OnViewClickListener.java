/*
 * Callback for dialog clicks; the view is null when it is called on dismissal.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

public interface OnViewClickListener {
	public void onViewClicked(View v);

}
