/*
 * Carries the outcome of a login: a success flag, numeric user id, display name and token, all set
 * through the single constructor. The fields stay public, so they can be changed after
 * construction. toString prints every field, including the token.
 */
package com.garnorio.ccpay.user.vo;

import com.garnorio.component.vo.BaseVo;

/**
 * 登录的返回信息
 */
public class LoginResult extends BaseVo {

    // 返回登录是否成功
    public boolean isSuccess;
    // 用户标识
    public int userId;
    // 用户显示名称
    public String displayName;
    // 用户token
    public String token;


    public LoginResult(boolean isSuccess, int userId, String displayName, String token) {
        this.isSuccess = isSuccess;
        this.userId = userId;
        this.displayName = displayName;
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginResult [isSuccess=" + isSuccess + ", userId=" + userId + ", displayName=" + displayName + ", token=" + token + "]";
    }

}
