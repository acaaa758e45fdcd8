/*
 * Message popup driven by the server, with a detail link and an optional recharge action. The
 * constructor sets default texts and sends sdkMessage.popup without showing anything.
 * PopupResultCallback shows the dialog after setting the text, link, title and showRecharge.
 * onCreate then hides the title and aligns the content left. It turns the cancel button into a red
 * recharge button when showRecharge is true and wires confirm to the detail page.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.model.PaymentRequests;
import com.garnorio.ccpay.request.PaymentParamsRequest;
import com.garnorio.ccpay.user.manager.UserSession;
import com.garnorio.ccpay.request.UserSessionTaskRequest;

/**
 * 充值弹框提示对话框
 */
public class RechargePopupDialog extends ConfirmDialog {
    String detailLink;
    String detailTitle;
    /**
     * Read in onCreate, so it must be set before show().
     */
    boolean showRecharge = false;

    public RechargePopupDialog(Context context) {
        super(context);
        // Initial text, replaced by the server summary before the dialog is shown.
        setContentText(getContext().getString(R.string.ccpay_bind_phone_tips));
        // The cancel slot is reused as the recharge button.
        setCancelText(getContext().getString(R.string.start_dailog_recharge_btn));
        setConfirmText(getContext().getString(R.string.start_dailog_detail_btn));
        loadPopup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (titleView != null)
            titleView.setVisibility(View.GONE);
        if (null != contentView) {
            contentView.setGravity(Gravity.LEFT);
        }
        cancelButton.setVisibility(showRecharge ? View.VISIBLE : View.GONE);
        if (cancelButton != null && showRecharge) {
            cancelButton.setTextAppearance(getContext(), R.style.gray_btn_style);
            cancelButton.setBackgroundResource(R.drawable.red_btn);
            // Replaces any earlier click listener on this view, so the button loads recharge data
            // instead of running its cancel action.
            cancelButton.setOnClickListener(new RechargePopupClickListener(this));
        }
        setConfirmListener(new PopupDetailListener(this));
    }

    private void loadPopup() {
        UserSessionTaskRequest popupTask = UserSession.newRequestArray(getContext(),
                new PopupTypeToken(this).getType(), new String[]{"sdkMessage.popup"});
        popupTask.setCallback(new PopupResultCallback(this));
        PaymentParamsRequest paymentParamsRequest = new PaymentParamsRequest(
                getContext());
        paymentParamsRequest.addMethod("sdkMessage.popup");
        popupTask.setParams(paymentParamsRequest);
        popupTask.execute(1);
    }

    /**
     * Called from the recharge button; RechargePageCallback opens the top-up screen on success.
     */
    final void loadRechargePage() {
        PaymentRequests.getRebateAndRechargeRatio(getContext(), new RechargePageCallback(this));
    }
}
