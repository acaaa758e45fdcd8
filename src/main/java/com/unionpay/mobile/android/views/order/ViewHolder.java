/*
 * Holds a row view and its text view for an OrderPanel; the private constructor lets only this
 * class create instances.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;
import android.widget.TextView;

final class ViewHolder {
    final OrderPanel owner;
    View view;
    TextView textView;

    private ViewHolder(OrderPanel owner) {
        this.owner = owner;
    }
}
