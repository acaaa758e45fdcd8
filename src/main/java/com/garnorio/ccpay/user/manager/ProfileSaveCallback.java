/*
 * Callback for UserSession.refreshProfile that stores the returned UserInfo in the session. A null
 * result, an unsuccessful ResultVo or null results leave the stored session untouched.
 */
package com.garnorio.ccpay.user.manager;

import android.content.Context;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

class ProfileSaveCallback implements ResultCallback {
    private final Context context;

    ProfileSaveCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(Object result, int caller) {
        if (result != null) {
            ResultVo resultVo = (ResultVo) result;
            if (resultVo == null || !resultVo.isSuccess || resultVo.results == null)
                return;
            // The raw ResultVo gives results without its type, so it is cast here; anything other
            // than a UserInfo would throw ClassCastException.
            UserInfo userInfo = (UserInfo) resultVo.results;
            UserSession.saveUserInfo(context, userInfo);
        }
    }

}
