/*
 * Handles the combined user-center reply for a UserCenterFragment. On a usable profile it stores
 * the user in the fragment and the session, redraws the page and marks loading done. It then pops
 * up the floating messages if that part also succeeded.
 */
package com.garnorio.ccpay.user.account;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.user.vo.UserCenterResponse;
import com.garnorio.component.LoadingState;

class ProfileLoadCallback implements ResultCallback {

    final UserCenterFragment fragment;

    ProfileLoadCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result, int caller) {
        // 当获取信息成功时进行刷新页面信息
        // 当获取信息失败时标记加载失败
        if (result == null || !(result instanceof UserCenterResponse)) {
            // Any null or non-UserCenterResponse result marks the load failed and returns, so
            // neither part is shown.
            fragment.loadingHelper.setLoadState(LoadingState.FAILED, 0, caller);
            return;
        }
        UserCenterResponse userCenterResponse = (UserCenterResponse) result;

        // The two parts are checked separately: a failed profile leaves the loading state as it
        // was, but the messages can still show.
        if (userCenterResponse.profile.isSuccess && userCenterResponse.profile.results != null) {
            fragment.userInfo = userCenterResponse.profile.results;
            UserSession.saveUserInfo(fragment.getActivity(), fragment.userInfo);
            fragment.refreshUserInfo();
            fragment.loadingHelper.setLoadState(LoadingState.LOADED, 1, caller);
        }

        if (userCenterResponse.messages.isSuccess && userCenterResponse.messages.results != null) {
            // 显示消息窗
            fragment.showMessageWindow(userCenterResponse.messages.results); // 显示消息
        }
    }

}
