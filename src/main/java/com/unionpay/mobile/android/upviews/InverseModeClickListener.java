/*
 * Click handler for a two-mode input form. It first hides the controller's popup if it is showing,
 * so the popup is not left over the new mode. It then deactivates the first widget and activates
 * the second, a dropdown. ModeClickListener flips the same pair the other way.
 */
package com.unionpay.mobile.android.upviews;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.mobile.android.widgets.BaseWidget;
import com.unionpay.mobile.android.widgets.DropdownSelector;
import com.unionpay.mobile.android.widgets.SelectableWidget;

final class InverseModeClickListener implements OnClickListener
{
	final BaseWidget firstWidget;
	final BaseWidget secondWidget;
	final InputInfoView controller;

	InverseModeClickListener(final InputInfoView controller, final BaseWidget firstWidget, final BaseWidget secondWidget)
	{
		this.controller = controller;
		this.firstWidget = firstWidget;
		this.secondWidget = secondWidget;
	}

	@Override
	public final void onClick(View target)
	{
		// Both widgets are cast, so the first must be a SelectableWidget and the second a
		// DropdownSelector or the click throws ClassCastException.
		if (controller.popup != null && (controller.popup).isShowing())
			controller.popup.hide();
		((SelectableWidget) firstWidget).setActive(false);
		((DropdownSelector) secondWidget).setActive(true);
	}
}
