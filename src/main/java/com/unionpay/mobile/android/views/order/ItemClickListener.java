/*
 * Adapter item listener that passes only the clicked position to OrderPanel.handleItemClick; the
 * view and id are ignored.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final OrderPanel owner;

    ItemClickListener(OrderPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        owner.handleItemClick(position);
    }
}
