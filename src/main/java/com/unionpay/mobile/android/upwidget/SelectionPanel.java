package com.unionpay.mobile.android.upwidget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of which one is picked; nothing creates a SelectionPanel, so it keeps only what
 * SelectClickListener reads and calls.
 */
final class SelectionPanel {
    /**
     * -1 means nothing is picked yet, and select then has no old item to deselect.
     */
    int selectedIndex = -1;
    boolean asyncQuery;
    Item[] items;
    final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

    static final class Item {
        String queryValue;
        View container;
    }

    void select(int index) {
        if (selectedIndex >= 0) {
            items[selectedIndex].container.setSelected(false);
        }
        selectedIndex = index;
        // index must lie within items; it is not checked.
        items[index].container.setSelected(true);
    }

    /**
     * The status text is the second view of an item's row.
     */
    void showStatus(LinearLayout container, String status) {
        ((TextView) container.getChildAt(1)).setText(status);
    }

    /**
     * This only disables clicks; nothing here enables them again.
     */
    void lockWhileQuerying() {
        for (Item item : items) {
            item.container.setClickable(false);
        }
    }
}
