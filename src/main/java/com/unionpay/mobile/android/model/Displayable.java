/*
 * Read interface for list rows: label, detail, state, display text and a settable highlight.
 */
package com.unionpay.mobile.android.model;

public abstract interface Displayable {
	public abstract String getLabel();

	public abstract void setHighlight(String text);

	public abstract String getDetail();

	public abstract int getState();

	public abstract String getDisplayText();
}
