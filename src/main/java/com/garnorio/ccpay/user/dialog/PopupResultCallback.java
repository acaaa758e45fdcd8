/*
 * Fills RechargePopupDialog from the sdkMessage.popup response and shows it only when the request
 * succeeded and show_popup equals "1". A null response or any other case leaves the dialog hidden.
 */
package com.garnorio.ccpay.user.dialog;

import android.text.TextUtils;

import com.garnorio.component.vo.ResultVo;
import com.garnorio.callback.ResultCallback;

import java.util.Map;

class PopupResultCallback implements ResultCallback {
    final RechargePopupDialog dialog;

    PopupResultCallback(RechargePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object objs, int status) {
        if (objs == null) {
            return;
        }
        ResultVo<Map<String, String>> result = (ResultVo<Map<String, String>>) objs;
        if (result != null && result.isSuccess
                && null != result.results
                && TextUtils.equals(result.results.get("show_popup"), "1")) {
            // The summary replaces the default text; detail_link and title feed the detail button.
            dialog.setContentText(result.results.get("summary"));
            dialog.detailLink = result.results.get("detail_link");
            dialog.detailTitle = result.results.get("title");
            String showRecharge = result.results.get("show_recharge");
            // Only the exact string "1" enables recharge, so a missing key counts as false.
            dialog.showRecharge = TextUtils.equals(showRecharge, "1");
            // Must come after showRecharge is set, because onCreate reads it when the dialog is
            // first shown.
            dialog.show();
        }
    }
}
