/*
 * Handles picking a face value in the recharge screen's dialog. It saves the position as
 * selectedFaceValueIndex and shows that entry's "name" value in faceValueView.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garnorio.ccpay.pay.dialog.FaceValueSelectDialog;

/**
 * 充值支付中面额响应的监听
 */
class RechargePayNumberItemClickListener implements OnItemClickListener {
    final RechargePayActivity activity;
    private final FaceValueSelectDialog dialog;

    RechargePayNumberItemClickListener(RechargePayActivity activity, FaceValueSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        dialog.dismiss();
        activity.selectedFaceValueIndex = position;
        // A card must already be chosen: the entry comes from the numberList of the card at
        // selectedCardIndex, indexed by the tapped position.
        activity.faceValueView.setText(activity.cardInfoList.get(activity.selectedCardIndex).numberList.get(position).get("name"));
    }

}
