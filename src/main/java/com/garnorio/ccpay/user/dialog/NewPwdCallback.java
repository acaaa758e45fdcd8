package com.garnorio.ccpay.user.dialog;

import com.garnorio.callback.ResultCallback;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;
import com.garnorio.component.vo.ResultVo;

// 一键注册后修改密码的请求回调
class NewPwdCallback implements ResultCallback {
    final OneKeyRegDialog dialog;

    NewPwdCallback(OneKeyRegDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object objs, int status) {
        // Null means the request failed or its reply could not be parsed, so only a generic toast
        // shows.
        if (objs == null) {
            CustomToast.makeText(dialog.getContext(), R.string.toast_2, 1500).show();
            return;
        }
        // Assumes the request's result type parses replies into ResultVo.
        ResultVo<?> result = (ResultVo<?>) objs;
        if (result.isSuccess) {
            CustomToast.makeText(dialog.getContext(), R.string.update_success, 1500).show();
            // The dialog is told only on success.
            dialog.onPasswordChanged();
        } else {
            // On failure the server's own message is shown unchanged.
            CustomToast.makeText(dialog.getContext(), result.msg, 1500).show();
        }
    }
}
