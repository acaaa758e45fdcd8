package com.unionpay.mobile.android.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.engine.EngineProvider;
import com.unionpay.mobile.android.resources.text.Strings;

/**
 * PIN field typed on the plug-in's own keypad. The digits go to the native buffer of the payment's
 * engine; the field shows one asterisk per digit.
 */
public final class UPWidget extends BaseWidget {
    /**
     * Counts the digits appended and deleted through the keypad; clear() sets it back to zero. The
     * digits themselves live only in the native buffer.
     */
    int inputLength = 0;
    long nativeHandle;
    EditText inputField;
    private final Dialog keypad;
    private final View.OnClickListener keyListener = new KeypadClickListener(this);

    native void appendOnce(long handle, String digit);

    native void deleteOnce(long handle);

    private native String readPin(long handle);

    private native void clearPin(long handle);

    public UPWidget(Context context, JSONObject data) {
        super(context, data);
        // The context must implement EngineProvider, or this cast throws ClassCastException.
        nativeHandle = ((EngineProvider) context).getEngine().pinHandle;
        showLabel();
        inputField = new EditText(context);
        inputField.setHint(getPlaceholder());
        inputField.setTextSize(UiConstants.normalTextSize);
        // With no key listener and no soft input, digits can enter only through the dialog keypad
        // that a click opens.
        inputField.setKeyListener(null);
        inputField.setShowSoftInputOnFocus(false);
        inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keypad.show();
                // show() after dismiss() adds the window back but leaves the view hide() hid
                keypad.getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        });
        inputContainer.addView(inputField, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.itemHeight));
        keypad = new Dialog(context);
        keypad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(LinearLayout.VERTICAL);
        keys.setBackgroundColor(0xffdddddd);
        // Key ids: a digit's id is the digit, 20 deletes, 10 is done.
        int[] ids = {1, 2, 3, 4, 5, 6, 7, 8, 9, 20, 0, 10};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                // Row-major order, so row 3, column 1 is index 10, the 0 key, which has delete on
                // its left and done on its right.
                int id = ids[row * 3 + col];
                TextView key = new TextView(context);
                key.setId(id);
                key.setText(id == 20 ? Strings.deleteKey : id == 10 ? Strings.doneKey : Integer.toString(id));
                key.setTextSize(UiConstants.actionTextSize);
                key.setGravity(Gravity.CENTER);
                key.setBackgroundColor(0xffffffff);
                key.setOnClickListener(keyListener);
                // Width 0 with weight 1 makes three equal keys per row; the 1-pixel margins let
                // the grey background show as grid lines.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Dimens.rowHeight, 1);
                params.setMargins(1, 1, 1, 1);
                line.addView(key, params);
            }
            keys.addView(line);
        }
        keypad.setContentView(keys);
        // The keypad sits at the bottom of the screen, where a soft keyboard would be.
        keypad.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * The keypad, a dialog the form hides when it is done with the field.
     */
    public Dialog getKeypad() {
        return keypad;
    }

    void complete() {
        // hide() keeps the dialog so the next click can show it again; it is dismissed only on
        // detach.
        keypad.hide();
    }

    void onDigitAppended() {
        inputLength++;
    }

    void onDigitDeleted() {
        inputLength--;
    }

    public void addTextWatcher(TextWatcher watcher) {
        inputField.addTextChangedListener(watcher);
    }

    /**
     * Empties the native buffer and the field.
     */
    public void clear() {
        clearPin(nativeHandle);
        inputLength = 0;
        inputField.setText("");
    }

    /**
     * The payment's PIN buffer serves the PIN field on screen only, so a field taken off screen is
     * emptied and its keypad closed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keypad.dismiss();
        clear();
    }

    /**
     * The PIN, read from the native buffer.
     */
    @Override
    public String getCurrentValue() {
        return readPin(nativeHandle);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
