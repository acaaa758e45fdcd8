package com.dataeye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.Utils;

/**
 * Uploads the pending history when the network comes back.
 */
public class DCMessageReceiver extends BroadcastReceiver {
	/**
	 * Time of the last upload started here, in seconds; 0 lets the first change upload.
	 */
	public static int lastTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other broadcasts, and changes that leave no network, start no upload.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && Utils.isNetworkAvailable(context)) {
			new NetworkReportTask(this, context).execute();
		}
		// Counted on every broadcast, whether or not an upload starts.
		ApiCallCounter.addInvoke("DCMessageReceiver_onReceive");
	}
}
