package com.unionpay.mobile.android.upwidget;

import android.view.View;

final class SecondClickListener implements android.view.View.OnClickListener{
    final DialogPanel dialog;

    SecondClickListener(DialogPanel dialogpanel){
        dialog = dialogpanel;
    }

    @Override
    public final void onClick(View view){
        // Forwards every click to DialogPanel.onSecondClick; the clicked view is not used.
        dialog.onSecondClick();
    }
}
