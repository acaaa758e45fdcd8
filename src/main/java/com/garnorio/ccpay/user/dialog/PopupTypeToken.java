/*
 * Gson response type for the popup: method name mapped to a ResultVo of string maps.
 */
package com.garnorio.ccpay.user.dialog;

import com.google.gson.reflect.TypeToken;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class PopupTypeToken extends TypeToken<Map<String, ResultVo<Map<String, String>>>> {
    final RechargePopupDialog dialog;

    PopupTypeToken(RechargePopupDialog dialog) {
        this.dialog = dialog;
    }
}
