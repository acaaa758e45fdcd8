/*
 * Voucher entry row whose EditText and optional confirm button come from the inflated layout.
 * Pressing confirm empties the field and takes focus away from it.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnorio.ccpay.R;

/**
 * 卡券处输入与删除
 * 
 */
public class EdittextVoucherLayout extends LinearLayout implements TextWatcher, OnClickListener {
	private EditText editText;
	private Button confirmButton;
	
	public EdittextVoucherLayout(Context context, AttributeSet atts) {
		super(context, atts);
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		editText = (EditText) findViewById(R.id.edittext);
		confirmButton = (Button) findViewById(R.id.confirm);
		// The confirm button is optional. A layout without R.id.confirm gets no click handling.
		if (confirmButton != null)
			confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		// The field is cleared and then loses focus. This needs R.id.edittext to exist in the
		// layout.
		if (v.getId() == R.id.confirm) {
			editText.setText("");
			editText.clearFocus();
		}
	}
}
