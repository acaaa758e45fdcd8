/*
 * Wraps a ClearableInputView that shows the label, hint and preset text. The view is made
 * read-only when the rule is read-only or of type "string". The confirm button sits beside the
 * text inside the editor. setEditing switches confirmMode and the button's caption between confirm
 * and modify. The form reads the text through getCurrentValue and empties it through clear.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.unionpay.mobile.android.config.Dimens;
import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.utils.JsonUtils;

/**
 * Text field of a form. A rule with an "action" also gets a confirm button that checks the text
 * and hands the action to the confirm listeners; once confirmed, the button cancels instead.
 */
public final class ValidatedInputView extends BaseWidget {
    /**
     * True while the button confirms; setEditing(true) makes it false.
     */
    boolean confirmMode = true;
    String action;
    /**
     * Public so the form's addConfirmListener can add to it from outside the class.
     */
    public final List<View.OnClickListener> confirmListeners = new ArrayList<View.OnClickListener>();
    final List<View.OnClickListener> cancelListeners = new ArrayList<View.OnClickListener>();
    ClearableInputView editor;
    private TextView confirmButton = null;

    public ValidatedInputView(Context context, JSONObject data) {
        super(context, data);
        action = JsonUtils.getString(data, "action");
        editor = new ClearableInputView(context);
        editor.showLabel(getLabel());
        editor.setHint(getPlaceholder());
        editor.setText(getValue());
        if (readOnly || getType().equalsIgnoreCase("string")) {
            editor.setReadOnly();
        }
        inputContainer.addView(editor, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Dimens.itemHeight));
        // Only a non-empty action gets a button. Without one, confirmButton stays null, so
        // setEditing changes only the mode.
        if (action.length() > 0) {
            confirmButton = new TextView(context);
            confirmButton.setText(Strings.confirmText);
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            editor.addExtraView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public String getText() {
        return editor.getText();
    }

    void setEditing(boolean editing) {
        confirmMode = !editing;
        if (confirmButton != null) {
            confirmButton.setText(editing ? Strings.modifyText : Strings.confirmText);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        editor.addTextWatcher(watcher);
    }

    public void clear() {
        // Called by the form's clearInput for every text field, read-only ones included.
        editor.clearText();
    }

    @Override
    public String getCurrentValue() {
        // "string" fields still report their text here; the form leaves them out by type.
        return getText();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return !readOnly;
    }
}
