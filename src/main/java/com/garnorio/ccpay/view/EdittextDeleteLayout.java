/*
 * Text field with a clear button, both built in code inside this RelativeLayout. The XML
 * attributes hint and inputType, read without a namespace, set the field's hint and its keyboard
 * or password mode. The watcher shows the clear icon whenever there is text, and tapping the icon
 * empties the field, which in turn hides the icon again.
 */
package com.garnorio.ccpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;

/**
 * 文本输入框包含删除提示
 *
 */
@SuppressLint("NewApi")
public class EdittextDeleteLayout extends RelativeLayout implements TextWatcher, OnClickListener {
	public EditText editText;
	public ImageView clearButton;
	private String hint;
	/**
	 * "number" and "pwd" are the only values that change the input type. Any other value, or a
	 * missing attribute (null), keeps the EditText default.
	 */
	private String inputType = "";
	
	public EdittextDeleteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are looked up with a null namespace, so this constructor needs a non-null
		// attrs.
		hint = attrs.getAttributeValue(null, "hint");
		inputType = attrs.getAttributeValue(null, "inputType");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		editText = new EditText(getContext());
		setBackgroundColor(Color.WHITE);
		LayoutParams editLaParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(getContext(), 45.0F));
		editLaParams.rightMargin = DisplayUtils.dipToPx(getContext(), 10.0F);
		editText.setLayoutParams(editLaParams);
		editText.addTextChangedListener(this);
		editText.setTextSize(14);
		editText.setTextColor(Color.BLACK);
		// Input is capped at 16 characters.
		editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
		editText.setPadding(DisplayUtils.dipToPx(getContext(), 10.0F), DisplayUtils.dipToPx(getContext(), 2.0F), 0, 0);
		// This rule is added after setLayoutParams but on the same params object, so it still
		// applies when the field is laid out.
		editLaParams.addRule(CENTER_VERTICAL);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setHint(hint);
		addView(editText);
		LayoutParams clearLayoutParams = new LayoutParams(
				DisplayUtils.dipToPx(getContext(), 20.0F), DisplayUtils.dipToPx(getContext(), 45.0F));
		clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		clearLayoutParams.rightMargin = DisplayUtils.dipToPx(getContext(), 10.0F);
		clearButton = new ImageView(getContext());
		clearButton.setImageResource(R.drawable.ccplay_error);
		clearButton.setLayoutParams(clearLayoutParams);
		// The icon starts as GONE. Once text has been typed and removed it becomes INVISIBLE and
		// keeps its space.
		clearButton.setVisibility(View.GONE);
		addView(clearButton);
		clearButton.setOnClickListener(this);
		if (inputType != null) {
			if (inputType.equals("number")) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (inputType.equals("pwd")) {
				// The password variation combined with the text class masks the typed characters.
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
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
		// Empty text hides the icon, and any other text shows it.
		if (TextUtils.isEmpty(s.toString())) {
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Setting the text to "" fires afterTextChanged, which hides the clear icon.
		editText.setText("");
	}
}
