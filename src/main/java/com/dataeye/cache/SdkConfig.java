/*
 * Holds the SDK's process-wide configuration in static fields and fills them during init. init
 * resolves the collector host, appId and channelId from the caller's arguments, an optional
 * channel source and manifest meta-data. It sets initialized to true only after the remaining
 * setup has been queued as an InitTask on the DbAsyncUtil handler. collectDeviceInfo and
 * setVersion refresh deviceInfo and appVersion separately.
 */
package com.dataeye.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.model.DeviceInfo;

public class SdkConfig {

    public static boolean initialized = false;

    public static String appVersion = "";

    public static String appId = "";

    public static String channelId = "";

    public static DeviceInfo deviceInfo = null;

    /**
     * Collector host[:port] from meta-data DC_HOST, for uploads and the online config.
     */
    public static String host = null;


    /**
     * A missing metaData bundle, or any other failure, gives null.
     */
    private static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Object value = appInfo.metaData.get(key);
            if (value == null) {
                return null;
            }
            return value.toString().trim();
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Replaces deviceInfo with a new object on every call. When device IDs are disabled, the IMEI
     * and Android ID fields are set to blank strings instead.
     */
    public static void collectDeviceInfo(Context context) {
        deviceInfo = new DeviceInfo();
        if (CacheFactory.deviceIdDisabled) {
            deviceInfo.deviceId = "";
            deviceInfo.androidId = "";
        } else {
            deviceInfo.deviceId = Utils.getImei(context);
            deviceInfo.androidId = Utils.getAndroidId(context);
        }

        deviceInfo.uid = AccountHelper.getUid();

        deviceInfo.osVersion = Utils.getReleaseVersion();
        deviceInfo.deviceModel = Utils.getModel();
        deviceInfo.manufacturer = Utils.getManufacturer();
        deviceInfo.language = Utils.getLanguage();
        deviceInfo.cpuAbi = Utils.getCpuAbi();
        deviceInfo.resolution = Utils.getScreenResolution(context);
        deviceInfo.carrier = Utils.getNetworkOperatorName(context);
        deviceInfo.timeZone = Utils.getTimeZoneName();
    }

    public static void init(Context context, String newAppId, String newChannelId) {
        host = readMetaData(context, "DC_HOST");

        // Both values must be non-empty to be taken; if either one is empty, both keep their
        // earlier values.
        if (!TextUtils.isEmpty(newAppId) && !TextUtils.isEmpty(newChannelId)) {
            appId = newAppId;
            channelId = newChannelId;
        }

        // channelSource 2 reads the channel from assets and 1 from XML; a channel found this way
        // overrides the one passed in.
        if (CacheFactory.channelSource != 0) {
            String channel = "";
            if (CacheFactory.channelSource == 2) {
                channel = ChannelUtils.getChannelFromAssets(context);
            } else if (CacheFactory.channelSource == 1) {
                channel = ChannelUtils.getChannelFromXml(context);
            }
            if (!TextUtils.isEmpty(channel)) {
                channelId = channel;
            }

        }

        if (TextUtils.isEmpty(appId)) {
            // Loading the appId also loads channelId from the manifest, unless a channel was
            // set above.
            SdkConfig.loadAppId(context);
            if (TextUtils.isEmpty(channelId)) {
                SdkConfig.loadChannelId(context);
            }
            if (TextUtils.isEmpty(appId)) {
                initialized = false;
                DebugLog.logWarning("DataEye SDK init fail , Please check APPID in AndroidManifest.xml. ");
                return;
            } else {
                // A non-empty appId of another length is still accepted, and only a warning is
                // logged.
                if (appId.length() != 32) {
                    DebugLog.logWarning("Warning: maybe APPID configuration error , please check it!");
                }
            }
        }

        // check the channelID
        if (TextUtils.isEmpty(channelId)) {
            SdkConfig.loadChannelId(context);
            if (TextUtils.isEmpty(channelId)) {
                initialized = false;
                DebugLog.logWarning("DataEye SDK init fail , Please check CHANNELID in AndroidManifest.xml. ");
                return;
            }
        }
        // initialized is set after the task is posted, so it is still false while init runs, and
        // any early return above leaves it false.
        DbAsyncUtil.getHandler().post(new InitTask(context));
        initialized = true;
    }

    /**
     * An empty version is not stored, but appVersion is still recomputed from the app context.
     * Exceptions are printed, not thrown.
     */
    public static void setVersion(String version) {
        try {
            DebugLog.logDebugTag("Invoke DCProject.setVersionFromUser setVersion = " + version);
            if (!TextUtils.isEmpty(version)) {
                SharedPrefs.putString("DC_APPVERSION", version);
            }

            SdkConfig.appVersion = Utils.getAppVersion(CacheFactory.getAppContext());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites channelId even when it already has a value, clearing it to empty if DC_CHANNEL is
     * absent.
     */
    public static void loadChannelId(Context context) {
        String channel = SdkConfig.readMetaData(context, "DC_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channelId = "";
        } else {
            channelId = channel;
        }
    }

    public static String uploadHost() {
        return TextUtils.isEmpty(host) ? "upload.collector.example" : host;
    }

    /**
     * May leave appId null when DC_APPID is missing; callers check it with TextUtils.isEmpty,
     * which treats null as empty.
     */
    public static void loadAppId(Context context) {
        appId = SdkConfig.readMetaData(context, "DC_APPID");
    }
}
