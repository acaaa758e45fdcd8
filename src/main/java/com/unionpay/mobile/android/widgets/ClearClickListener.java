/*
 * Click handler for the clear button; it forwards to the owner's clearText.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearClickListener implements OnClickListener {
    final ClearableInputView owner;

    ClearClickListener(final ClearableInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.clearText();
    }
}
