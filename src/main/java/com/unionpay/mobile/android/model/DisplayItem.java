/*
 * Row of label, text and detail strings implementing Displayable; getDisplayText switches to a
 * highlighted string when state is non-zero.
 */
package com.unionpay.mobile.android.model;

public final class DisplayItem implements Displayable {
	private String label;
	private String text;
	private String detail;
	private String highlight;
	private int kind = 2;
	private int state = 0;

	public DisplayItem() {
		label = null;
		text = null;
		detail = null;
	}

	private DisplayItem(String label, String text, String detail) {
		this.label = null;
		this.text = null;
		this.detail = null;
		this.label = label;
		this.text = text;
		this.detail = detail;
	}

	public DisplayItem(String label, String text, String detail, char variant) {
		this(label, text, detail);
	}

	@Override
	public final String getLabel() {
		return label;
	}

	@Override
	public final void setHighlight(String text) {
		highlight = text;
	}

	@Override
	public final String getDetail() {
		return detail;
	}

	@Override
	public final int getState() {
		return state;
	}

	@Override
	public final String getDisplayText() {
		// State 0 shows the plain text; otherwise the value from setHighlight is wrapped in a red
		// font tag, so a null highlight prints "null".
		if (state == 0) {
			return text;
		}
		return String.format("<font color=\"#FF0000\">%s</font>", new Object[] {highlight});
	}

	@Override
	public final String toString() {
		// Null fields appear as "null" in the comma-joined result.
		return label + "," + text + "," + detail;
	}
}
