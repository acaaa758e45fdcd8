/*
 * Holds the app's distribution channel. init loads it from the "channel" shared preferences and,
 * when that value is empty, starts a ChannelLoadTask that finds it in the APK and saves it.
 * getChannel returns whatever value is set at the time, so on a first run it is "" until that task
 * finishes. Reads and writes of the field synchronize on the instance.
 */
package com.garnorio.ccpay.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {

    private static ChannelManager instance = null;
    String channel = "";

    public ChannelManager() {
        super();
    }

    public static ChannelManager getInstance() {
        // Creation is locked on the class so concurrent callers share one instance.
        synchronized (ChannelManager.class) {
            if (instance == null) {
                instance = new ChannelManager();
            }

            return instance;
        }
    }

    final void saveChannel(Context context, String channel) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefsEd = sharedPrefs.edit();
        sharedPrefsEd.putString("channel", channel);
        // commit writes synchronously, which is acceptable because this runs on the background
        // task.
        sharedPrefsEd.commit();
    }

    // The channel is taken from an APK entry named "META-INF/ccpay~<channel>"
    static String readChannelFromApk(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        ZipFile apk = null;

        String result;
        try {
            apk = new ZipFile(path);
            Enumeration entries = apk.entries();

            ZipEntry entry;
            do {
                if (!entries.hasMoreElements()) {
                    // No matching entry means no channel, which is returned as an empty string.
                    return "";
                }

                entry = (ZipEntry) entries.nextElement();
                path = entry.getName();
            } while (!path.startsWith("META-INF/ccpay~"));

            // The part after "~" is the channel, e.g. "META-INF/ccpay~store1" gives "store1".
            result = path.split("~")[1];
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The APK is closed whether the search found an entry, found nothing or failed.
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return result;
    }

    private String loadChannel(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        return sharedPrefs.getString("channel", "");
    }

    public void init(Context context) {
        synchronized (this) {
            this.channel = this.loadChannel(context);
            if (TextUtils.isEmpty(this.channel)) {
                (new ChannelLoadTask(this, context)).execute(new Object[0]);
            }

        }
    }

    public String getChannel() {
        synchronized (this) {
            return this.channel;
        }
    }
}
