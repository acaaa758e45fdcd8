/*
 * Handles picking a card type in the DKPay type dialog. It stores the tapped position as the
 * activity's selectedCardIndex and shows that card's name in typeView.
 */
package com.garnorio.ccpay.pay.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garnorio.ccpay.pay.dialog.TopUpTypeSelectDialog;

/**
 * 点卡支付中选择卡类型响应的监听
 */
class DKPayCardItemClickListener implements OnItemClickListener {
    final DKPayActivity activity;
    private final TopUpTypeSelectDialog dialog;

    DKPayCardItemClickListener(DKPayActivity activity, TopUpTypeSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Choosing a different card clears the face value text and sets selectedFaceValueIndex to
        // -1 (no choice). This is needed because the old index points into the previous card's
        // numberList.
        if (activity.selectedCardIndex != position) {
            activity.faceValueView.setText("");
            activity.selectedFaceValueIndex = -1;
        }
        activity.selectedCardIndex = position;
        activity.typeView.setText(activity.cardInfoList.get(position).name);
    }
}
