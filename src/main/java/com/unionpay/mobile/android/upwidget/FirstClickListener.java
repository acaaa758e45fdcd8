package com.unionpay.mobile.android.upwidget;

import android.view.View;

final class FirstClickListener implements android.view.View.OnClickListener{
    final DialogPanel dialog;

    FirstClickListener(DialogPanel dialogpanel){
        dialog = dialogpanel;
    }

    @Override
    public final void onClick(View view){
        // Forwards every click to DialogPanel.onFirstClick; the clicked view is not used.
        dialog.onFirstClick();
    }
}
