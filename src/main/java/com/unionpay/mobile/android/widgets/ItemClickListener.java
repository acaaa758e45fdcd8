/*
 * List item handler for the spinner popup: it records the tapped row as the widget's selection,
 * then closes the popup.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
	implements AdapterView.OnItemClickListener
{
	final SpinnerPickerWidget owner;
	
	ItemClickListener(SpinnerPickerWidget spinnerPickerWidget)
	{
		owner = spinnerPickerWidget;		
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the adapter position, which selectIndex expects as is.
		owner.selectIndex(position);
		// The selection is stored first, so the shown label is updated even when no popup exists
		// to close.
		if (owner.popup != null) {
			owner.popup.dismiss();
		}
		
	}
}
