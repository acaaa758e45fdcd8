/*
 * Click listener that dismisses its OrderPanel's dialog, and does nothing when the dialog is null.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final OrderPanel owner;

    DismissClickListener(OrderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
