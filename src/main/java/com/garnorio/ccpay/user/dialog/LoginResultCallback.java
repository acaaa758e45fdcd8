/*
 * Handles the user.login response for LoginDialog. A null response shows a generic toast. A
 * successful ResultVo with a user stores it and the trimmed typed name on the dialog, saves the
 * session and dismisses, which reports success. Any other result toasts the server message and
 * leaves the dialog open.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;
import com.garnorio.callback.ResultCallback;

class LoginResultCallback implements ResultCallback {
    final LoginDialog dialog;

    LoginResultCallback(LoginDialog dialog) {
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
            dialog.userInfo = result.results;
            dialog.username = dialog.usernameInput.getText().toString().trim();
            UserSession.saveUserInfo(dialog.getContext(), dialog.userInfo);
            dialog.dismiss();
        } else {
            CustomToast.makeText(dialog.getContext(), result.msg, 1500).show();
        }
    }
}
