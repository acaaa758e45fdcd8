/*
 * Callback reporting either a keyed field's new value or its validity.
 */
package com.unionpay.mobile.android.upwidget;

public interface FieldChangeListener {
	void onValueChanged(String key, String value);
	void onValueChanged(String key, boolean valid);
}
