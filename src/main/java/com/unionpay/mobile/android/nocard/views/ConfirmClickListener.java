/*
 * Submits the controller's main input: it ignores clicks while a request runs, validates the
 * input, then requires any agreement box to be checked and any extra input to be valid before
 * showing a loading dialog and calling submitInput.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upviews.ValidationResult;

final class ConfirmClickListener implements View.OnClickListener {
	final NoCardPayController host;
	ConfirmClickListener(NoCardPayController host) {
		this.host = host;
	}

	public final void onClick(View view) {
		if (host.isProcessing())
			return;
		host.inputView.finishEditing();
		ValidationResult inputResult = host.inputView.validate();
		if (inputResult.isValid()) {
			String sn = "";
			if ((host.agreementView != null) && (!host.agreementView.isChecked())) {
				host.showMessage(host.agreementView.getPrompt());
				return;
			}
			if (host.extraInputView != null) {
				ValidationResult extraResult = host.extraInputView.validate();
				if (!extraResult.isValid()) {
					host.showMessage(extraResult.text);
					return;
				}
				sn = extraResult.text;
			}
			String pan = inputResult.text;
			// A valid extra value is appended after a comma, e.g. input "6222" and extra "01" give
			// "6222,01".
			if (NoCardPayController.hasValue(sn)) pan = pan + "," + sn;
			host.dialogHelper.showLoading(Strings.loadingText);
			host.submitInput(pan);
		} else host.showMessage(inputResult.text);
	}
}
