/*
 * Callback that receives two strings: a ticket and its value.
 */
package com.unionpay.mobile.android.views.order;

public interface SelectionListener {
    void onSelect(String ticket, String value);
}
