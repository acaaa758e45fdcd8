/*
 * Gson type token for the "user.getWealth" reply, a map from method name to ResultVo<UserInfo>.
 */
package com.garnorio.ccpay.user.manager;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class WealthResultType extends TypeToken<Map<String, ResultVo<UserInfo>>> {

}
