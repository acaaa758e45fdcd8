/*
 * Click handler that dismisses the owning DropdownSelector's popup, and does nothing when that
 * popup field is null.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener implements OnClickListener {
    final DropdownSelector owner;

    DismissClickListener(final DropdownSelector owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        if (this.owner.popup != null) {
            this.owner.popup.dismiss();
        }
    }
}
