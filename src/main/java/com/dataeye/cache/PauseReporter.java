package com.dataeye.cache;

import android.content.Context;

/**
 * After a short delay, stops the polling loop and uploads cached data if the
 * app is in the background or the screen is locked.
 * 
 */
public class PauseReporter extends Thread {

    private Context context;

    public PauseReporter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Foreground and lock state are checked one second after start, not at construction.
            sleep(1000);
            if (context == null) {
                return;
            }

            if (Utils.isAppInForeground(context) && !Utils.isScreenLocked(context)) {
                return;
            }

            PollingLoop.stop();

            // Polling is already stopped at this point. Only the upload is skipped when the last
            // one was at most 2 units ago.
            if(CacheFactory.getTimeSinceUpload() <= 2 ){
               return;
            }
            CacheFactory.uploadAsync(false);
        } catch (Exception e) {
            DebugLog.logException("Invoke DCUpload error ,reason:" + e.getMessage(),e);
        }
    }
}
