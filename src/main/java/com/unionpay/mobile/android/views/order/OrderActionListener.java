/*
 * AbstractMethod's button calls this with its type, the flag, its position and its item.
 */
package com.unionpay.mobile.android.views.order;

import com.unionpay.mobile.android.upviews.UpViewData;

public interface OrderActionListener {
    void onItemAction(int type, boolean initialized, int position, UpViewData item);
}
