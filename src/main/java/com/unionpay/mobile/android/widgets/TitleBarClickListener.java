/*
 * Forwards taps on the title bar's left group to the bar's listener, and does nothing when that
 * listener is null.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

final class TitleBarClickListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (this.titleBar.listener != null) {
            this.titleBar.listener.onTitleClicked();
        }
    }
}
