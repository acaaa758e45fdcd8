/*
 * Click handler on the spinner field that opens its SpinnerPickerWidget popup anchored to the
 * clicked view.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class PopupOpenListener
	implements View.OnClickListener
{
	final SpinnerPickerWidget owner;
	
	PopupOpenListener(SpinnerPickerWidget spinnerPickerWidget)
	{
		owner = spinnerPickerWidget;		
	}

	
	public final void onClick(View view)
	{
		owner.showPopup(view);
	}
}
