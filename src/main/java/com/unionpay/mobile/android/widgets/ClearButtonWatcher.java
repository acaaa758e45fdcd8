/*
 * Keeps a ClearableInputView's clear button in step with its text: after each change it shows the
 * button only while the field has text, is editable and holds focus, and hides it otherwise.
 */
package com.unionpay.mobile.android.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonWatcher implements TextWatcher {
    final ClearableInputView owner;

    ClearButtonWatcher(final ClearableInputView owner) {
        this.owner = owner;
    }

    public final void afterTextChanged(final Editable editable) {
    }

    public final void beforeTextChanged(final CharSequence sequence, final int start, final int offset, final int length) {
    }

    public final void onTextChanged(final CharSequence text, final int start, final int offset, final int count) {
        // getText() is reached only after the editText null check, because it returns null without
        // a field.
        if (owner.clearButton == null) {
            return;
        }

        // 显示清除按钮
        if (owner.editText != null && owner.getText().length() != 0
                && owner.editable && owner.editText.isFocused()) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
