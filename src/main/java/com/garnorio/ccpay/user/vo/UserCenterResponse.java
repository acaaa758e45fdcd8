/*
 * Gson fills each field from the reply entry keyed by its method name.
 */
package com.garnorio.ccpay.user.vo;

import com.google.gson.annotations.SerializedName;
import com.garnorio.component.vo.ResultVo;

public class UserCenterResponse {
     @SerializedName("user.getProfile")
     public ResultVo<UserInfo> profile;
     @SerializedName("sdkMessage.floatInUsercenter")
     public ResultVo<MsgVo> messages;
 }
