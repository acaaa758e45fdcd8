package com.garnorio.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中弹框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String msg) {
		super(context);
		setMessage(msg);
		// Touching outside leaves it open, but the back key still cancels it.
		setCanceledOnTouchOutside(false);
	}
}
