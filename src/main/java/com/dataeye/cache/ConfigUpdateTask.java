/*
 * Fetches remote configuration on a background thread. It builds a request from SDK and account
 * state, posts it with Utils.postBinary, and on a 200 reply gunzips and parses the body. The
 * parsed config is stored through OnlineConfig and its update listener is notified, then the
 * per-task listener is called unless silent.
 */
package com.dataeye.cache;

import android.text.TextUtils;

import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.model.ConfigRequest;
import com.dataeye.model.ConfigResponse;
import com.dataeye.serial.ByteReader;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class ConfigUpdateTask implements Runnable {

    /**
     * When true, the caller's listener is never called, even after a successful update.
     */
    private final boolean silent;
    private final ConfigParamsUpdateListener listener;

    ConfigUpdateTask(boolean silent, ConfigParamsUpdateListener listener) {
        this.silent = silent;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ConfigRequest req = new ConfigRequest();
            req.appId = SdkConfig.appId;
            req.channelId = SdkConfig.channelId;
            req.uid = AccountHelper.getUid();
            req.accountId = AccountHelper.getAccountId();
            req.appVersion = SdkConfig.appVersion;
            req.platform = 2;
            req.etag = OnlineConfig.getEtag();
            DebugLog.logDebugTag("DCconfigParams attrs: etag = " + req.etag);
            HttpResponse httpResponse = Utils.postBinary(
                    "http://" + (TextUtils.isEmpty(SdkConfig.host) ? "config.collector.example" : SdkConfig.host)
                            + "/config/update", req);
            // Any other status skips parsing and saving but still reaches the listener callback
            // below.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                byte[] rspBytes = Utils.gunzip(EntityUtils.toByteArray(httpResponse.getEntity()));
                ConfigResponse rsp = new ConfigResponse();
                rsp.readFrom(new ByteReader(rspBytes));
                OnlineConfig.saveConfig(rsp);
                if (OnlineConfig.updateListener != null) {
                    OnlineConfig.updateListener.onConfigUpdated();
                }
            }
            // Runs whether or not a config was saved; an exception above jumps to the catch and
            // skips this call.
            if (!silent && listener != null) {
                listener.callback();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
