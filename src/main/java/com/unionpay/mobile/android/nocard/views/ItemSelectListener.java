/*
 * Handles a tap in the selector's popup list: the popup always closes, and a row that maps to an
 * item updates the selection, the shown text and the listener.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectListener implements AdapterView.OnItemClickListener{
	final SelectorView host;
	ItemSelectListener(SelectorView host) {
		this.host = host;
	}
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		host.popupWindow.dismiss();
		// Rows are offset by the adapter's header count; a position past the last item changes
		// nothing.
		if ((host.items == null) || ((position - host.listAdapter.getHeaderCount()) >= host.items.size())) {
		}
		else{
			host.selectedIndex = position;
			host.listAdapter.setSelectedIndex(host.selectedIndex);
			host.showItem(position - host.listAdapter.getHeaderCount());
			if (host.selectionListener != null) {
				// The listener gets the item index, with header rows subtracted.
				host.selectionListener.onItemSelected(position - host.listAdapter.getHeaderCount());
			}
		}
	}
}
