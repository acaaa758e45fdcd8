/*
 * Reports the outcome of a profile update that was sent with a code. A null result shows a generic
 * toast, and an unsuccessful ResultVo shows its own msg. On success it shows the success toast,
 * writes the new value into the cached user info and pops the back stack to UserCenterFragment.
 */
package com.garnorio.ccpay.user.manager;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.account.UserCenterFragment;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class AuthProfileUpdateCallback implements ResultCallback {

    private final Context context;
    private final String field;
    private final String value;
    private final Fragment fragment;

    AuthProfileUpdateCallback(Context context, String field, String value, Fragment fragment) {
        this.context = context;
        this.field = field;
        this.value = value;
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, int caller) {
        if (result == null) {
            CustomToast.makeText(context, context.getResources().getString(R.string.toast_2), 1500).show();
        } else {
            ResultVo resultVo = (ResultVo) result;
            if (resultVo == null || !resultVo.isSuccess) {
                CustomToast.makeText(context, resultVo.msg, 1500).show();
            } else {
                CustomToast.makeText(context, context.getResources().getString(R.string.update_success), 1500).show();
                // field must name a public String field of UserInfo, because updateField sets it
                // by reflection.
                UserSession.updateField(context, field, value);
                // This runs only after the cache is written. fragment.getFragmentManager() is read
                // at callback time, not when the request was sent.
                UserSession.popBackStackTo(UserCenterFragment.class.getName(), fragment.getFragmentManager());
            }
        }
    }

}
