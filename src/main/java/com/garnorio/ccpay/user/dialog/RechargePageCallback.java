/*
 * Handles the rebate and recharge-ratio response for the popup's recharge button. Anything that is
 * not a RechargePageVo, or lacks rechargeRatio, gets a generic toast. A failed ratio, or one with
 * null results, shows its server message. Otherwise UserTopUpActivity opens with the whole
 * RechargePageVo.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Intent;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.callback.ResultCallback;

class RechargePageCallback implements ResultCallback {
    final RechargePopupDialog dialog;

    RechargePageCallback(RechargePopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object objs, int status) {
        if (null == objs || !(objs instanceof RechargePageVo)) {
            CustomToast.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
            return;
        }
        RechargePageVo rechargePageVo = (RechargePageVo) objs;
        if (null != rechargePageVo.rechargeRatio) {
            if (rechargePageVo.rechargeRatio.isSuccess
                    && null != rechargePageVo.rechargeRatio.results) {
                Intent intent = new Intent(dialog.getContext(), UserTopUpActivity.class);
                // Passed whole as an Intent extra, so RechargePageVo must be Serializable or
                // Parcelable.
                intent.putExtra("mRechargePageVo", rechargePageVo);
                dialog.getContext().startActivity(intent);
            } else {
                CustomToast.makeText(dialog.getContext(), rechargePageVo.rechargeRatio.msg, 1500).show();
            }
        } else {
            CustomToast.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
        }
    }
}
