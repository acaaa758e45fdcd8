/*
 * Click handler that asks the owning DropdownSelector to show its dropdown, passing along the
 * clicked view.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.view.View.OnClickListener;

final class OwnerClickListener implements OnClickListener {
    final DropdownSelector owner;

    OwnerClickListener(final DropdownSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        this.owner.showDropDown(v);
    }
}
