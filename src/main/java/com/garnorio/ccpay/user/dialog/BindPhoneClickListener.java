/*
 * Confirm-button action of the bind-phone prompt. It opens UserInfoActivity with BindPhoneFragment
 * as the fragmentClass extra, then dismisses the dialog, which also finishes a hosting
 * TransfersActivtiy.
 */
package com.garnorio.ccpay.user.dialog;

import android.content.Intent;
import android.view.View;

import com.garnorio.ccpay.dialog.OnViewClickListener;
import com.garnorio.ccpay.user.account.BindPhoneFragment;
import com.garnorio.ccpay.user.app.UserInfoActivity;

class BindPhoneClickListener implements OnViewClickListener {
    final BindPhoneDialog dialog;

    BindPhoneClickListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClicked(View view) {
        Intent intent = new Intent(dialog.getContext(), UserInfoActivity.class);
        intent.putExtra("fragmentClass",
                BindPhoneFragment.class);
        dialog.getContext().startActivity(intent);
        // Dismiss comes after startActivity, so the bind screen is already requested before a
        // TransfersActivtiy host finishes.
        dialog.dismiss();
    }
}
