package com.unionpay.mobile.android.widgets;

import android.view.View;

/**
 * Shows the clear button only while the field has focus and text, then tells the focus listener.
 */
final class EditFocusChangeListener implements View.OnFocusChangeListener {
    final ClearableInputView owner;

    EditFocusChangeListener(final ClearableInputView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (owner.clearButton != null) {
            // The button shows only with a field, some text, editing allowed and focus; losing
            // focus always hides it.
            if (owner.editText != null && owner.getText().length() != 0 && owner.editable && hasFocus) {
                owner.clearButton.setVisibility(View.VISIBLE);
            } else {
                owner.clearButton.setVisibility(View.GONE);
            }
        }
        // The focus listener is told after the button is updated, even when there is no button.
        if (owner.focusListener != null) {
            owner.focusListener.onFocusChanged(hasFocus);
        }
    }
}
