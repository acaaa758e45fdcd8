/*
 * Background job that reads the channel from the APK, stores it on the ChannelManager under the
 * manager's lock, then saves it to shared preferences.
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.os.AsyncTask;

class ChannelLoadTask extends AsyncTask<Object, Object, Object> {

    final ChannelManager manager;
    private final Context context;

    ChannelLoadTask(ChannelManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    protected Object doInBackground(Object... channels) {
        String channel = ChannelManager.readChannelFromApk(this.context);
        // Locking on the manager matches init and getChannel, which also synchronize on it.
        synchronized (this.manager) {
            this.manager.channel = channel;
        }
        this.manager.saveChannel(this.context, channel);
        return null;
    }
}
