/*
 * Editor action listener that handles no action; returning false from onEditorAction lets the
 * TextView apply its default handling to every IME action.
 */
package com.unionpay.mobile.android.widgets;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

final class NoOpEditorActionListener implements OnEditorActionListener {
    final ValidatedInputView target;

    NoOpEditorActionListener(final ValidatedInputView target) {
        this.target = target;
    }

    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        return false;
    }
}
