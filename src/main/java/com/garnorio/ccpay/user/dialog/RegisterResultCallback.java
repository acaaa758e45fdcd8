/*
 * Handles the user.quickRegister response for LoginDialog. A null response shows a generic toast,
 * and other failures show the server message.
 */
package com.garnorio.ccpay.user.dialog;

import android.app.Activity;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;
import com.garnorio.callback.ResultCallback;

class RegisterResultCallback implements ResultCallback {
    final LoginDialog dialog;

    RegisterResultCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object objs, int status) {
        if (objs == null) {
            CustomToast.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
            return;
        }
        ResultVo<UserInfo> result = (ResultVo<UserInfo>) objs;
        if (null != result && result.isSuccess && result.results != null) {
            // Opens OneKeyRegDialog in display mode. The host context is cast to Activity for its
            // screenshot, and PasswordDialogCallback completes the login when the player confirms.
            new OneKeyRegDialog(dialog.getContext(), (Activity) dialog.context, false, result.results, new PasswordDialogCallback(this)).show();
        } else {
            CustomToast.makeText(dialog.getContext(), result.msg, 1500).show();
        }
    }
}
