/*
 * Supplies an item count and an integer value for each index.
 */
package com.unionpay.mobile.android.views.order;

public interface ItemProvider {
    int getCount();

    int getItemValue(int index);
}
