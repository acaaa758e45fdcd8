/*
 * Exposes config parameters to Unity. The getters delegate straight to DCConfigParams. The
 * callback setter stores the target object and function names in static fields.
 */
package com.dataeye;

public class DCUnityConfigParams {
    public static String unity_object = null;
    public static String unity_function = null;

    public static String getParameterString(String key, String defaultValue) {
        return DCConfigParams.getParameterString(key, defaultValue);
    }

    public static int getParameterInt(String key, int defaultValue) {
        return DCConfigParams.getParameterInt(key, defaultValue);
    }

    public static boolean getParameterBoolean(String key, boolean defaultValue) {
        return DCConfigParams.getParameterBoolean(key, defaultValue);
    }

    public static void setUpdateSuccessCallBack(String object, String function) {
        unity_object = object;
        unity_function = function;
    }

    public static void update() {
        // The listener is registered before update() runs, so a completion arriving during the
        // update still reaches it.
        DCConfigParams.setConfigParamsUpdateListener(new UnityUpdateListener());
        DCConfigParams.update();
    }

    public static native void updateSuccess();
}
