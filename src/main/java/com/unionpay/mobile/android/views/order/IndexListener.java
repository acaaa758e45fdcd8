/*
 * Callback that receives an integer index when the chosen entry changes.
 */
package com.unionpay.mobile.android.views.order;

public interface IndexListener {
    void onIndexChanged(int index);
}
