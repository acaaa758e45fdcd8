/*
 * Reports the outcome of a plain "user.updateProfile" request sent by UserSession.updateProfile. A
 * null result shows a generic toast, and an unsuccessful ResultVo shows its msg. On success it
 * shows the success toast, copies field and value into the cached UserInfo and pops back to
 * UserCenterFragment.
 */
package com.garnorio.ccpay.user.manager;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.account.UserCenterFragment;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

class FieldUpdateCallback implements ResultCallback {

    private final Context context;
    private final String field;
    private final String value;
    private final Fragment fragment;

    FieldUpdateCallback(Context context, String field, String value, Fragment fragment) {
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
                // The cache changes only after the server reports success, so a failed update
                // leaves the stored profile as it was.
                UserSession.updateField(context, field, value);
                // The back stack is popped after the cache write, using the fragment's manager as
                // it is when the reply arrives.
                UserSession.popBackStackTo(UserCenterFragment.class.getName(), fragment.getFragmentManager());
            }
        }
    }

}
