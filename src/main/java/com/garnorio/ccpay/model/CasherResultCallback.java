/*
 * Finishes a balance payment: it always toasts the reply's message. On a successful reply with
 * results, it also sets RESULT_OK with pay_result "success" and backs out of the activity.
 */
package com.garnorio.ccpay.model;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class CasherResultCallback implements ResultCallback {

    private final Activity activity;

    CasherResultCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(Object result, int requestCode) {
        if (result == null || !(result instanceof ResultVo)) {
            CustomToast.makeText(this.activity, this.activity.getString(R.string.toast_2),
                    1500).show();
        } else {
            ResultVo resultvo = (ResultVo) result;

            CustomToast.makeText(this.activity, resultvo.msg, 1500).show();
            if (resultvo.isSuccess && resultvo.results != null) {
                // setResult must run before onBackPressed so the result is attached before the
                // activity goes away; CcPayFlow.onPayReturn looks for exactly this "pay_result"
                // value.
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
                this.activity.onBackPressed();
            }

        }
    }
}
