/*
 * Click handler that hides the controller's popup when it is showing. It then makes the first
 * widget, a SelectableWidget, active and the second, a DropdownSelector, inactive.
 * InverseModeClickListener does the reverse on the same pair.
 */
package com.unionpay.mobile.android.upviews;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.mobile.android.widgets.BaseWidget;
import com.unionpay.mobile.android.widgets.DropdownSelector;
import com.unionpay.mobile.android.widgets.SelectableWidget;

final class ModeClickListener implements OnClickListener
{

	final BaseWidget firstWidget;
	final BaseWidget secondWidget;
	final InputInfoView controller;

	ModeClickListener(final InputInfoView controller, final BaseWidget firstWidget, final BaseWidget secondWidget)
	{
		this.controller = controller;
		this.firstWidget = firstWidget;
		this.secondWidget = secondWidget;
	}

	@Override
	public final void onClick(final View target)
	{
		// The popup is checked for null, so this works before any popup has been created.
		if (controller.popup != null && (controller.popup).isShowing())
			controller.popup.hide();
		((SelectableWidget) firstWidget).setActive(true);
		((DropdownSelector) secondWidget).setActive(false);
	}
}
