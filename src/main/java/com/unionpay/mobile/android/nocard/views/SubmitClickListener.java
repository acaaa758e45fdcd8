/*
 * Card form's next-button handler: sets state to 1, validates the input and, if valid, blocks
 * cancelling, shows loading and sends the text to verifyCard; otherwise shows the validation text.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

import com.unionpay.mobile.android.resources.text.Strings;
import com.unionpay.mobile.android.upviews.ValidationResult;

final class SubmitClickListener implements View.OnClickListener{
	final CardFormView host;
	SubmitClickListener(CardFormView host) {
		this.host = host;
	}
	public final void onClick(View view) {
		host.state = 1;
		ValidationResult input = host.inputView.validate();
		if (input.isValid()) {
			host.cancelable = false;
			host.dialogHelper.showLoading(Strings.loadingText);
			host.payEngine.verifyCard(input.text);
		}else{
			host.showMessage(input.text);
		}
	}
}
