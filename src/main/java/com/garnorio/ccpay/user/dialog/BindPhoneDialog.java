/*
 * Prompt that asks the session user to bind a phone number, with only content text and one confirm
 * button. The constructor decides whether it appears at all. An empty phone shows it right away.
 * Otherwise it is never shown, and a TransfersActivtiy host is finished at once. Every dismiss
 * also finishes that host, so a transfer screen never outlives this prompt.
 */
package com.garnorio.ccpay.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.pay.app.TransfersActivtiy;
import com.garnorio.ccpay.user.manager.UserSession;

/**
 * 绑定手机提示对话框
 */
public class BindPhoneDialog extends ConfirmDialog {
    private Context context;

    public BindPhoneDialog(Context context) {
        super(context);
        this.context = context;
        setContentText(getContext().getString(R.string.ccpay_bind_phone_tips));
        setConfirmText(getContext().getString(R.string.ccpay_bind_phone_btn));
        // Reads the global session user; a null phone and an empty phone both count as unbound.
        if (TextUtils.isEmpty(UserSession.getUserInfo().phone)) {
            show();
        } else {
            if (context instanceof TransfersActivtiy)
                ((Activity) context).finish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (context instanceof TransfersActivtiy)
            ((Activity) context).finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view from the base layout is null-checked before it is hidden or realigned.
        if (titleView != null)
            titleView.setVisibility(View.GONE);
        if (cancelButton != null)
            cancelButton.setVisibility(View.GONE);
        if (null != contentView) {
            contentView.setGravity(Gravity.LEFT);
        }
        // Confirm goes through BindPhoneClickListener, which opens the bind screen and then calls
        // the overridden dismiss.
        setConfirmListener(new BindPhoneClickListener(this));
    }
}
