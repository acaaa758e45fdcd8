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
        this.manager.channel = ChannelManager.readChannelFromApk(this.context);
        this.manager.saveChannel(this.context, this.manager.channel);
        return null;
    }
}
