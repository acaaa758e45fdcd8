/*
 * Click listener that calls onConfirm on its OrderPanel for any clicked view.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
    final OrderPanel owner;

    ClickDelegate(OrderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onConfirm();
    }
}
