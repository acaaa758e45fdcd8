/*
 * Receives the reply to the rebate and recharge-ratio request that CBPayRechargeClickListener
 * starts. If the ratio lookup succeeded, it opens UserTopUpActivity with the whole RechargePageVo
 * as the "mRechargePageVo" extra and closes the confirm dialog. Otherwise it shows a toast for
 * 1500 ms.
 */
package com.garnorio.ccpay.pay.app;

import android.content.Intent;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.view.CustomToast;

/**
 * 有点点支付中充值响应的逻辑回调
 */
class CBPayRechargeCallback implements ResultCallback {
    final CBPayRechargeClickListener parent;
    private final ConfirmDialog dialog;

    CBPayRechargeCallback(CBPayRechargeClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result, int code) {
        // The result code is ignored. Null, or anything that is not a RechargePageVo, falls
        // through to the generic toast_2 message.
        if (result != null && result instanceof RechargePageVo) {
            RechargePageVo rechargePageVo = (RechargePageVo) result;
            if (rechargePageVo.rechargeRatio != null) {
                // Success needs both isSuccess and non-null results. A failed lookup shows the
                // server's msg instead and leaves the dialog open.
                if (rechargePageVo.rechargeRatio.isSuccess
                        && rechargePageVo.rechargeRatio.results != null) {
                    Intent intent = new Intent(parent.activity, UserTopUpActivity.class);
                    intent.putExtra("mRechargePageVo", rechargePageVo);
                    parent.activity.startActivity(intent);
                    dialog.dismiss();
                } else {
                    CustomToast.makeText(parent.activity, rechargePageVo.rechargeRatio.msg, 1500).show();
                }
            } else {
                CustomToast.makeText(parent.activity, R.string.toast_2, 1500).show();
            }
        } else {
            CustomToast.makeText(parent.activity, R.string.toast_2, 1500).show();
        }
    }
}
