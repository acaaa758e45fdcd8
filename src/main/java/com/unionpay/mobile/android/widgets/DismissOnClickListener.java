/*
 * Click handler on the spinner popup's content that closes the popup of its SpinnerPickerWidget.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class DismissOnClickListener
	implements View.OnClickListener
{
	final SpinnerPickerWidget owner;
	
	DismissOnClickListener(SpinnerPickerWidget spinnerPickerWidget)
	{
		owner = spinnerPickerWidget;		
	}

	
	public final void onClick(View view)
	{
		// The popup is created lazily by showPopup, so it is null until it has opened once.
		if (owner.popup != null) {
			owner.popup.dismiss();
		}
		
	}
}
