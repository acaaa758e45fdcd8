/*
 * Gson response type for quick register: method name mapped to ResultVo<UserInfo>.
 */
package com.garnorio.ccpay.user.dialog;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class RegisterTypeToken extends TypeToken<Map<String, ResultVo<UserInfo>>> {
    final LoginDialog dialog;

    RegisterTypeToken(LoginDialog dialog) {
        this.dialog = dialog;
    }
}
