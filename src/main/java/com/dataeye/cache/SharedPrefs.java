package com.dataeye.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPreferences读写工具
 *
 */
public class SharedPrefs {


    /**
     * 用户级别的SharedPreferences文件名格式，%1$s为初始化时传入的参数
     */
    public static String userPrefsFormat = "dc.%1$s.preferences";
    /**
     * Global entries live in this single file shared by every appKey; user-level entries go to the
     * file named from userPrefsFormat.
     */
    public static String globalPrefsName = "dc.preferences";

    /**
     * Both stay null until init runs; every reader then returns its default and every writer
     * silently does nothing.
     */
    private static SharedPreferences userPrefs = null;
    private static SharedPreferences globalPrefs = null;

    /**
     * 获得SharedPreference的value值
     *
     * @param key    :SharedPreference的key
     * @param defVal ：默认值
     * @return key对应的value值
     */
    public static long getUserLong(String key, long defVal) {
        // User-scoped keys are stored in userPrefs as "<accountId>_<key>", so account "42" and key
        // "lv" become "42_lv".
        return getLong(AccountHelper.getAccountId() + "_" + key, defVal);
    }

    /**
     * 获得SharedPreference的value值
     *
     * @param key    :SharedPreference的key
     * @param defVal ：默认值
     * @return key对应的value值
     */
    public static String getUserString(String key, String defVal) {
        return getString(AccountHelper.getAccountId() + "_" + key, defVal);
    }


    /**
     * 初始化SharedPreferences,该函数可重复调用
     * 全局条目位于dc.preferences中，用户级别的条目位于按appKey格式化出的文件中
     */
    public static void init(Context ctx, String appKey) {
        // The application context is used so the handles do not hold on to an Activity; calling
        // again simply replaces both handles.
        globalPrefs = ctx.getApplicationContext().getSharedPreferences(globalPrefsName, Context.MODE_PRIVATE);
        // With appKey "abc" the file name is "dc.abc.preferences"; calling init with another
        // appKey switches every later user-level read and write to that file.
        userPrefs = ctx.getApplicationContext().getSharedPreferences(String.format(userPrefsFormat, appKey), Context.MODE_PRIVATE);
    }

    /**
     * 根据key删除当前用户所属的某个key的SharedPreference
     *
     * @param key ：SharedPreference的key
     * @return true : 删除成功 false：删除失败
     */
    public static boolean removeUserKey(String key) {
        if (userPrefs != null) {
            // The key must carry the same account prefix as putUserLong and putUserString, or the
            // entry written there is not found.
            return userPrefs.edit().remove(AccountHelper.getAccountId() + "_" + key).commit();
        }
        return false;
    }


    /**
     * 存储当前用户的SharedPreference
     *
     * @param key   ： SharedPreference的key
     * @param value ：value的值
     */
    public static void putUserLong(String key, long value) {
        putLong(AccountHelper.getAccountId() + "_" + key, value);
    }

    /**
     * 存储当前用户的SharedPreference
     *
     * @param key   :SharedPreference的key
     * @param value :value
     */
    public static void putUserString(String key, String value) {
        putString(AccountHelper.getAccountId() + "_" + key, value);
    }


    /**
     * 根据key删除SharedPreference
     *
     * @param key ：SharedPreference的key
     * @return true : 删除成功  false：删除失败
     */
    public static boolean removeKey(String key) {
        // Removes from userPrefs only, without the account prefix; nothing here removes a global
        // entry.
        if (userPrefs != null) {
            return userPrefs.edit().remove(key).commit();
        }
        return false;
    }

    /**
     * 根据某个SharedPreferences的key获得对应的value值
     *
     * @param key    ： key
     * @param defVal ：默认值
     * @return key对应的value值
     */
    public static long getLong(String key, long defVal) {
        if (userPrefs != null) {
            // If the stored value under this key is not a long, SharedPreferences throws
            // ClassCastException, which this method does not catch.
            return userPrefs.getLong(key, defVal);
        }

        return defVal;
    }

    /**
     * 根据某个SharedPreferences的key获得对应的value值
     *
     * @param key    ： key
     * @param defVal ：默认值
     * @return key对应的value值
     */
    public static String getString(String key, String defVal) {
        // Unlike getLong, a wrong stored type is caught here, logged, and answered with defVal.
        try {
            if (userPrefs != null) {
                return userPrefs.getString(key, defVal);
            }
        } catch (Exception e) {
            DebugLog.logException("Get SharedPreferences Info , error" + e.getMessage(), e);
        }
        return defVal;
    }

    /**
     * 根据某个SharedPreferences的key获得对应的value值
     *
     * @param key    ： key
     * @param defVal ：默认值
     * @return key对应的value值
     */
    public static String getGlobalString(String key, String defVal) {
        try {
            if (globalPrefs != null) {
                return globalPrefs.getString(key, defVal);
            }
        } catch (Exception e) {
            DebugLog.logException("Get SharedPreferences Info , error" + e.getMessage(), e);
        }
        return defVal;
    }


    /**
     * 存储某个key的value值
     *
     * @param key   ：key
     * @param value ：key对应的value值
     */
    public static void putLong(String key, long value) {
        if (userPrefs != null) {
            Editor editor = userPrefs.edit();
            editor.putLong(key, value);
            // commit writes synchronously and its result is dropped, so a failed write goes
            // unnoticed by the caller.
            editor.commit();
        }
    }

    /**
     * 存储某个key的value值
     *
     * @param key   ：key
     * @param value ：key对应的value值
     */
    public static void putString(String key, String value) {
        if (userPrefs != null) {
            Editor editor = userPrefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 存储某个key的value值
     *
     * @param key   ：key
     * @param value ：key对应的value值
     */
    public static void putGlobalString(String key, String value) {
        if (globalPrefs != null) {
            Editor editor = globalPrefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }
}
