package com.unionpay.mobile.android.upwidget;

import android.view.View;

final class SecondClickListener implements android.view.View.OnClickListener{
    final DialogPanel dialog;

    SecondClickListener(DialogPanel dialogpanel){
        dialog = dialogpanel;
    }

    @Override
    public final void onClick(View view){
        // Forwards every click to DialogPanel.access$500; the clicked view is not used.
        DialogPanel.access$500(dialog);
    }
}
