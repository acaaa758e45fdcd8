/*
 * Recharge-button handler that asks the popup dialog to load recharge-page data.
 */
package com.garnorio.ccpay.user.dialog;

import android.view.View;

class RechargePopupClickListener implements View.OnClickListener {
    final RechargePopupDialog dialog;

    RechargePopupClickListener(RechargePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.loadRechargePage();
    }
}
