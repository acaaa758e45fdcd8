package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the com.unionpay plug-in's launcher, which is outside code that cannot be had here.
 * It starts the given pay activity with the order (TN) as the extra "tn", for request code 10.
 */
public final class UPPayAssistEx {
	/**
	 * This stub ignores spId, sysProvider and mode; the plug-in itself uses mode to choose its
	 * live or test environment.
	 */
	public static void startPayByJAR(Activity activity, Class<?> cls, String spId, String sysProvider,
			String orderInfo, String mode) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("tn", orderInfo);
		activity.startActivityForResult(intent, 10);
	}
}
