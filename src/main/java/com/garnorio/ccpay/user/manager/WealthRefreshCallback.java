/*
 * Handles the "user.getWealth" reply. It stops any animation on the given ImageView whatever the
 * outcome. On success it copies the returned ccplay_money into the cached UserInfo and saves it.
 */
package com.garnorio.ccpay.user.manager;

import android.content.Context;
import android.widget.ImageView;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.user.vo.UserInfo;
import com.garnorio.component.vo.ResultVo;

class WealthRefreshCallback implements ResultCallback {

    private final ImageView imageView;
    private final Context context;

    WealthRefreshCallback(ImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public void onResult(Object result, int caller) {
        if (imageView != null) {
            imageView.clearAnimation();
        }
        if (result != null) {
            ResultVo resultVo = (ResultVo) result;
            if (resultVo != null && resultVo.isSuccess && resultVo.results != null) {
                UserInfo cachedUserInfo = UserSession.getUserInfo();
                if (cachedUserInfo != null) {
                    cachedUserInfo.ccplay_money = ((UserInfo) resultVo.results).ccplay_money;
                }
                // Runs even when nothing is cached; saveUserInfo(null) then clears the session
                // instead of saving.
                UserSession.saveUserInfo(context, cachedUserInfo);
            }
        }
    }

}
