/*
 * Throttles background uploads through the static DCMessageReceiver.lastTime, which this task both
 * reads and writes. At least 30 seconds must pass between uploads.
 */
package com.dataeye;

import android.content.Context;
import android.os.AsyncTask;

import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.Utils;

/**
 * Runs on a network change and uploads cached history only while the app is in the background.
 */
class NetworkReportTask extends AsyncTask<Object, Void, Object> {
    NetworkReportTask(DCMessageReceiver dcMessageReceiver, Context context) {
        receiver = dcMessageReceiver;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // With lastTime 100 and a current time of 125, the gap is 25, which is under 30, so
        // nothing is uploaded.
        if (!Utils.isAppInForeground(context)
                && Utils.currentTimeSeconds() - DCMessageReceiver.lastTime >= 30) {
            try {
                CacheFactory.uploadHistoryOnNetworkChange(context);
                DebugLog.logDebugTag("Invoke DCMessageReceiver.receive, reason: network connected，times:"
                        + (Utils.currentTimeSeconds() - DCMessageReceiver.lastTime) + "s");
                // lastTime advances only after the upload call returns. If it throws, the catch
                // leaves lastTime unchanged, so the next network change can try again.
                DCMessageReceiver.lastTime = Utils.currentTimeSeconds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    final DCMessageReceiver receiver;
    private final Context context;

}
