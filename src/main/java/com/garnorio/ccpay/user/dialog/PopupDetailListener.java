/*
 * Detail-button action of the recharge popup. It opens BrowserActivity at the popup's detail link,
 * with its title. If either value is null or empty, nothing happens and the dialog stays open.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.app.BrowserActivity;
import com.garnorio.ccpay.dialog.OnViewClickListener;

class PopupDetailListener implements OnViewClickListener {
    final RechargePopupDialog dialog;

    PopupDetailListener(RechargePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClicked(View view) {
        if (TextUtils.isEmpty(dialog.detailLink) || TextUtils.isEmpty(dialog.detailTitle)) {
            return;
        }
        Intent intent = new Intent(dialog.getContext(), BrowserActivity.class);
        intent.putExtra("httpUrl", dialog.detailLink);
        intent.putExtra("title", dialog.detailTitle);
        dialog.getContext().startActivity(intent);
    }
}
