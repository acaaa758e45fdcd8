/*
 * Runnable that collects device information from the stored context when it runs.
 */
package com.dataeye.cache;

import android.content.Context;

class InitTask implements Runnable {

    private final Context context;

    InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SdkConfig.collectDeviceInfo(context);
    }

}
