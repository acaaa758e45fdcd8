package com.unionpay.mobile.android.upviews;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.widgets.BaseWidget;
import com.unionpay.mobile.android.widgets.DropdownSelector;
import com.unionpay.mobile.android.widgets.PopupSelectWidget;
import com.unionpay.mobile.android.widgets.SelectableWidget;
import com.unionpay.mobile.android.widgets.SpinnerPickerWidget;
import com.unionpay.mobile.android.widgets.UPWidget;
import com.unionpay.mobile.android.widgets.ValidatedInputView;

/**
 * A form with one widget per rule, by the rule's type: "pin" the PIN keypad field, "id_type" the
 * ID-document picker, "select" and "dropdown" lists of "options", "checkbox" a check box, any
 * other a text field ("string" shown read-only and not sent).
 */
public final class InputInfoView extends LinearLayout {
	/**
	 * The PIN keypad, when the form has a PIN field.
	 */
	Dialog popup = null;
	/**
	 * May be null; every use checks it first.
	 */
	private final InputStateListener listener;
	private final JSONArray rules;
	private final List<BaseWidget> widgets = new ArrayList<BaseWidget>();
	/**
	 * Every edit in a text or PIN field reports completeness again, so the listener tracks the
	 * form live.
	 */
	private final TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			notifyEmptyState();
		}
	};

	public InputInfoView(Context context, JSONArray rules, InputStateListener listener) {
		super(context);
		setOrientation(VERTICAL);
		this.listener = listener;
		this.rules = rules;
		// A null rules array gives an empty form. Widget i always comes from rule i, and validate
		// relies on that to find the "regexp".
		for (int i = 0; rules != null && i < rules.length(); i++) {
			BaseWidget widget = createWidget(context, rules.optJSONObject(i));
			widgets.add(widget);
			addView(widget);
		}
	}

	private BaseWidget createWidget(Context context, JSONObject rule) {
		String type = JsonUtils.getString(rule, "type");
		if (type.equals("pin")) {
			UPWidget pin = new UPWidget(context, rule);
			pin.addTextWatcher(watcher);
			// With several PIN rules, only the last keypad is kept here.
			popup = pin.getKeypad();
			return pin;
		} else if (type.equals("id_type")) {
			return new SpinnerPickerWidget(context, rule);
		} else if (type.equals("select")) {
			JSONArray options = JsonUtils.getJSONArray(rule, "options");
			// Missing "options" become an empty list rather than null.
			return new PopupSelectWidget(context, rule, options != null ? options : new JSONArray());
		} else if (type.equals("dropdown")) {
			return new DropdownSelector(context, rule);
		} else if (type.equals("checkbox")) {
			SelectableWidget box = new SelectableWidget(context, rule);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					notifyEmptyState();
				}
			});
			return box;
		}
		// Every unrecognised type, "string" included, becomes a text field.
		ValidatedInputView text = new ValidatedInputView(context, rule);
		text.addTextWatcher(watcher);
		return text;
	}

	private void notifyEmptyState() {
		if (listener != null) {
			// Passes true while the form is incomplete, the reverse of isComplete.
			listener.onEmptyStateChanged(!isComplete());
		}
	}

	private static boolean isSent(BaseWidget widget) {
		return !widget.getType().equalsIgnoreCase("string");
	}

	/**
	 * Checks every field in order against being empty and its "regexp"; the first failure gives its
	 * message, else the text is a JSON object of every field's value under its "name".
	 */
	public ValidationResult validate() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		ValidationResult result = null;
		// The loop stops at the first failure, so later fields go unchecked and the values
		// gathered so far are dropped.
		for (int i = 0; i < widgets.size() && result == null; i++) {
			BaseWidget widget = widgets.get(i);
			if (!isSent(widget)) {
				continue;
			}
			String value = widget.getCurrentValue();
			// The rule at the widget's own index gives the pattern, so widgets and rules must stay
			// in the same order.
			String regexp = JsonUtils.getString(rules.optJSONObject(i), "regexp");
			if (TextUtils.isEmpty(value)) {
				result = new ValidationResult(false, String.format(Strings.emptyInputMessage, widget.getLabel()));
			} else if (regexp.length() > 0 && !value.matches(regexp)) {
				result = new ValidationResult(false, String.format(Strings.invalidFormatMessage, widget.getLabel()));
			} else {
				// A repeated name overwrites the earlier value but keeps the key's first position.
				values.put(widget.getName(), value);
			}
		}
		if (result == null) {
			// Keys come out in form order because the map is a LinkedHashMap.
			result = new ValidationResult(true, new JSONObject(values).toString());
		}
		if (listener != null) {
			// The listener hears failures as well as successes.
			listener.onValidated(result);
		}
		return result;
	}

	/**
	 * The listener gets the outcome of each code field's confirm button on the view's tag.
	 */
	public void addConfirmListener(View.OnClickListener listener) {
		for (BaseWidget widget : widgets) {
			if (widget instanceof ValidatedInputView) {
				((ValidatedInputView) widget).confirmListeners.add(listener);
			}
		}
	}

	/**
	 * True when no field to send is empty.
	 */
	public boolean isComplete() {
		for (BaseWidget widget : widgets) {
			// "string" fields never hold the form back.
			if (isSent(widget) && TextUtils.isEmpty(widget.getCurrentValue())) {
				return false;
			}
		}
		return true;
	}

	public void clearInput() {
		for (BaseWidget widget : widgets) {
			// Only text and PIN fields are cleared; selectors and check boxes keep their state.
			if (widget instanceof ValidatedInputView) {
				((ValidatedInputView) widget).clear();
			}
			if (widget instanceof UPWidget) {
				((UPWidget) widget).clear();
			}
		}
	}

	/**
	 * Closes the keypad and takes the focus off the fields.
	 */
	public void finishEditing() {
		if (popup != null && popup.isShowing()) {
			// hide, not dismiss, so the same keypad can be shown again.
			popup.hide();
		}
		View focused = findFocus();
		if (focused != null) {
			focused.clearFocus();
		}
	}
}
