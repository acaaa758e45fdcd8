package com.unionpay.mobile.android.views.order;

import android.view.View;

/**
 * Tells the list's listener which row was clicked; the index is the row's flag.
 */
final class RowClickHandler implements View.OnClickListener {
	final CViewMethods owner;
	final int index;

	RowClickHandler(CViewMethods owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		// The click is dropped when the owner has no listener; otherwise the row's flag is passed
		// on unchanged.
		if (owner.listener != null) {
			owner.listener.onIndexChanged(index);
		}
	}
}
