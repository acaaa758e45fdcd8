/*
 * Item click handler for a DropdownSelector list: it passes the clicked position to the owner's
 * onItemSelected first, then dismisses the owner's popup if one is set.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class DropdownItemClickListener implements OnItemClickListener {
    final DropdownSelector owner;

    DropdownItemClickListener(final DropdownSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.owner.onItemSelected(position);
        if (this.owner.popup != null) {
            this.owner.popup.dismiss();
        }
    }
}
