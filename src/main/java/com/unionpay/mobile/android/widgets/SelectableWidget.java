/*
 * Puts a check box in the input row with an underlined label to its right. The box starts checked
 * when the preset value is "true" in any case, and it is disabled when read-only. Callers use
 * getPrompt, getTitle and getUrl to explain and open the linked text. While the box is unchecked
 * its value is "", so the form treats it as an empty field.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.utils.JsonUtils;

/**
 * A check box with a linked label, such as the user agreement ({label, href}); its value is "true"
 * while checked.
 */
public final class SelectableWidget extends BaseWidget {
    private final CheckBox checkBox;
    private final TextView linkView;

    public SelectableWidget(Context context, JSONObject data) {
        super(context, data);
        checkBox = new CheckBox(context);
        // The label's RIGHT_OF rule needs the box to have an id, so one is set from its hash code
        // before that rule is built.
        checkBox.setId(checkBox.hashCode());
        checkBox.setChecked("true".equalsIgnoreCase(getValue()));
        checkBox.setEnabled(!readOnly);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        inputContainer.addView(checkBox, params);
        linkView = new TextView(context);
        // The label is parsed as HTML, so any markup in it is rendered along with the underline.
        linkView.setText(Html.fromHtml(String.format("<u>%s</u>", getLabel())));
        linkView.setTextColor(0xff1d6fb8);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
        inputContainer.addView(linkView, params);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * The message shown while unchecked: the rule's tip, or a request to agree to the label.
     */
    public String getPrompt() {
        return getTip().length() > 0 ? getTip() : String.format(Strings.agreementPrompt, getLabel());
    }

    public String getTitle() {
        return getLabel();
    }

    public String getUrl() {
        return JsonUtils.getString(config, "href");
    }

    /**
     * A check box holds one such listener, so this replaces any set before; the form sets one to
     * recheck completeness.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setLinkClickListener(View.OnClickListener listener) {
        linkView.setOnClickListener(listener);
    }

    public void setActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
    }

    @Override
    public String getCurrentValue() {
        // Unchecked gives "", which the form's validate reports as an empty input, so an unchecked
        // box stops the form from passing.
        return isChecked() ? "true" : "";
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return !readOnly;
    }
}
