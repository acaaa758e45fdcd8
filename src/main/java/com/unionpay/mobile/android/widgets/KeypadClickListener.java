/*
 * Turns keypad taps into edits of a UPWidget's entry, choosing the action by the tapped view's id:
 * 10 finishes through complete(), 20 deletes the last digit, and any other id is passed as its
 * decimal text to appendOnce. The visible field holds one asterisk per entered digit.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

import com.unionpay.mobile.android.utils.Logger;

final class KeypadClickListener implements View.OnClickListener {

    final UPWidget widget;

    KeypadClickListener(UPWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int len = widget.inputLength;
        if (id == 10) {
            Logger.debug("kb", " [ FIN ]");
            widget.complete();
        } else if (id == 20) {
            Logger.debug("kb", " [ DEL ]");
            if (len > 0) {
                widget.deleteOnce(widget.nativeHandle);
                widget.onDigitDeleted();
                String s = widget.inputField.getText().toString().substring(0, len - 1);
                widget.inputField.setText(s);
                widget.inputField.setSelection(s.length());
            }

            len = widget.inputLength;
        } else {
            // At six digits, further digit keys are ignored and only logged.
            if (widget.inputLength == 6) {
                Logger.debug("kb", " [ FIN ]");
                return;
            }
            widget.appendOnce(widget.nativeHandle, Integer.toString(id));
            String s = "*";
            // With no digits entered, the field is reset to a single asterisk instead of appending
            // to old text.
            if (len != 0) {
                s = widget.inputField.getText() + s;
            }
            widget.inputField.setText(s);
            widget.inputField.setSelection(s.length());
            widget.onDigitAppended();
        }
    }
}
