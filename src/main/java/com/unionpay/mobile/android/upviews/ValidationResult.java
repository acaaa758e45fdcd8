package com.unionpay.mobile.android.upviews;

/**
 * Outcome of a form check: when valid, text is the value to send; otherwise the message to show.
 */
public final class ValidationResult {
	private final boolean valid;
	/**
	 * Unlike valid, text is public and can be replaced after construction.
	 */
	public String text;

	public ValidationResult(boolean valid, String text) {
		this.valid = valid;
		this.text = text;
	}

	public boolean isValid() {
		return valid;
	}
}
