package com.unionpay.mobile.android.upviews;

/**
 * Told about changes in an InputInfoView form.
 */
public interface InputStateListener {
	/**
	 * Receives every result of validate, whether valid or not.
	 */
	void onValidated(ValidationResult result);

	void onInputChanged(String name);

	void onTextChanged(String text, String name);

	/**
	 * incomplete is true while any field is still empty.
	 */
	void onEmptyStateChanged(boolean incomplete);
}
