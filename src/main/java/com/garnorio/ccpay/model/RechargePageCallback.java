/*
 * Opens the top-up screen once the rebate and ratio reply arrives, passing the whole
 * RechargePageVo as an extra; any unusable reply shows a toast instead.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.RechargePageVo;
import com.garnorio.ccpay.user.app.UserTopUpActivity;
import com.garnorio.ccpay.view.CustomToast;

class RechargePageCallback implements ResultCallback {

    private final Activity activity;

    RechargePageCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        // A null result, a result of another type or a missing rechargeRatio all get the generic
        // toast_2 text.
        if (result == null || !(result instanceof RechargePageVo)) {
            CustomToast.makeText(this.activity, R.string.toast_2, 1500).show();
            return;
        }

        RechargePageVo pagevo = (RechargePageVo) result;
        if (pagevo.rechargeRatio == null) {
            CustomToast.makeText(this.activity, R.string.toast_2, 1500).show();
            return;
        }

        // Only the ratio part is checked, so the screen still opens when the rebate rule part has
        // failed.
        if (pagevo.rechargeRatio.isSuccess && pagevo.rechargeRatio.results != null) {
            Intent topupAc = new Intent(this.activity, UserTopUpActivity.class);
            topupAc.putExtra("mRechargePageVo", pagevo);
            this.activity.startActivity(topupAc);
        } else {
            CustomToast.makeText(this.activity, pagevo.rechargeRatio.msg, 1500).show();
        }
    }

}
