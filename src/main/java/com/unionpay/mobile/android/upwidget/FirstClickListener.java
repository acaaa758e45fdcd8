package com.unionpay.mobile.android.upwidget;

import android.view.View;

final class FirstClickListener implements android.view.View.OnClickListener{
    final DialogPanel dialog;

    FirstClickListener(DialogPanel dialogpanel){
        dialog = dialogpanel;
    }

    @Override
    public final void onClick(View view){
        // Forwards every click to DialogPanel.access$400; the clicked view is not used.
        DialogPanel.access$400(dialog);
    }
}
