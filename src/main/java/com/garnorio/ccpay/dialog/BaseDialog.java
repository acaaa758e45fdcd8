/*
 * Base dialog that applies a shared style, wires an optional close button with id back, and shows
 * itself as a cancelable dialog sized to its content. A subclass that overrides onClick without
 * calling super stops that button from dismissing.
 */
package com.garnorio.ccpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.garnorio.ccpay.R;

public class BaseDialog extends Dialog implements android.view.View.OnClickListener {

	private DisplayMetrics	metrics;
	private ImageButton		closeButton;

	public BaseDialog(Context context) {
		super(context, R.style.lion_dialog);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		closeButton = (ImageButton) findViewById(R.id.back);
		if (closeButton != null) {
			closeButton.setOnClickListener(this);
		}
	}

	@Override
	public void show() {
		// These are set on every show, so Back or a touch outside cancels the dialog even if a
		// caller changed them earlier.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		super.show();
		// This runs after super.show so that the window made by show is sized to wrap its content.
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

}
