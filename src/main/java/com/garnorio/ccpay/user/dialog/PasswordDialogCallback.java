/*
 * Completes a quick-registration login: takes the account the player confirmed in OneKeyRegDialog,
 * stores it and the name on the LoginDialog, saves the session, and dismisses, which reports
 * success.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserInfo;

class PasswordDialogCallback implements UserInfoCallback {
    final RegisterResultCallback source;

    PasswordDialogCallback(RegisterResultCallback source) {
        this.source = source;
    }

    @Override
    public void onResult(UserInfo userInfo, String username) {
        source.dialog.userInfo = userInfo;
        source.dialog.username = username;
        UserSession.saveUserInfo(source.dialog.getContext(), userInfo);
        source.dialog.dismiss();
    }
}
