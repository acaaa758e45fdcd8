/*
 * Gson type token for UserCenterResponse. The user center passes it to load so that the combined
 * profile and message reply is parsed into that type.
 */
package com.garnorio.ccpay.user.account;

import com.google.gson.reflect.TypeToken;
import com.garnorio.ccpay.user.vo.UserCenterResponse;

class ProfileTypeToken extends TypeToken<UserCenterResponse> {
    final UserCenterFragment owner;
    ProfileTypeToken(UserCenterFragment fragment){
        owner = fragment;
    }
}
