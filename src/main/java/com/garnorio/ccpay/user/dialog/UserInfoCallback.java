/*
 * Receives a confirmed account together with its login name.
 */
package com.garnorio.ccpay.user.dialog;

import com.garnorio.ccpay.user.vo.UserInfo;

public interface UserInfoCallback {
    void onResult(UserInfo userInfo, String username);
}
