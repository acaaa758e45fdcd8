/*
 * Gson type token for a map from method name to ResultVo<UserInfo>, used by refreshProfile.
 */
package com.garnorio.ccpay.user.manager;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

import java.util.Map;

class ProfileResultType extends TypeToken<Map<String, ResultVo<UserInfo>>> {

}
