/*
 * Records level progress as events. begin sends a one-off _DESelf_LevelsBegin event and also calls
 * onEventBegin for _DESelf_LevelsEnd, passing levelId as the key. complete and fail pass the same
 * name and levelId to onEventEnd, with result 1 or 0. Each method first needs a current account
 * and a non-empty levelId; if either is missing, it logs a warning and sends nothing. After
 * sending, a method bumps its ApiCallCounter entry, but only once CacheFactory.sdkInitialized is
 * set.
 */
package com.dataeye.plugin;

import android.text.TextUtils;

import com.dataeye.DCEvent;
import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此API用于：统计玩家通过某些关卡的事件并记录关卡完成情况
 * 开发者需要在游戏过程中需要在每个关卡开始、结束或失败的地方做埋点调用
 */

public class DCLevels {
    /**
     * 在关卡开始的地方调用，标示一个关卡的开始
     *
     * @param levelId : 关卡ID 不能为空
     */
    public static void begin(String levelId) {
        // With no current account, the method returns before any event is sent, so a later
        // complete or fail for this levelId has no begin to pair with.
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCLevels.begin() fail , DataEye SDK need init first!");
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            DebugLog.logWarning("Invoke DCLevels.begin() fail , levelId is empty!");
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("levelId", levelId);
        param.put("loginTime", CacheFactory.getLastActiveSeconds() + "");
        // level is added only when it is nonzero, so an account at level 0 sends no level key at
        // all.
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            param.put("level", AccountHelper.getCurrentAccount().level + "");
        }
        DCEvent.onEvent("_DESelf_LevelsBegin", param);
        // Passes levelId unchanged, with no trimming, as the key; complete and fail must pass
        // exactly the same levelId to onEventEnd.
        DCEvent.onEventBegin("_DESelf_LevelsEnd", param, levelId);
        if(CacheFactory.sdkInitialized){
            ApiCallCounter.addInvoke("DCLevels_begin");
        }
    }

    /**
     * 在关卡结束的地方调用，标示关卡完成
     *
     * @param levelId : 关卡ID 不能为空
     */
    public static void complete(String levelId) {
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCLevels.complete() fail , DataEye SDK need init first!");
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            DebugLog.logWarning("Invoke DCLevels.begin() fail , levelId is empty!");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("levelId", levelId);
        param.put("loginTime", CacheFactory.getLastActiveSeconds() + "");
        // endTime comes from Utils.currentTimeSeconds, while loginTime comes from
        // CacheFactory.getLastActiveSeconds.
        param.put("endTime", Utils.currentTimeSeconds() + "");
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            param.put("level", AccountHelper.getCurrentAccount().level + "");
        }
        // Sent as text "1"; fail sends "0" under the same event name.
        param.put("result", 1 + "");
        DCEvent.onEventEnd("_DESelf_LevelsEnd", param, levelId);
        if(CacheFactory.sdkInitialized){
            ApiCallCounter.addInvoke("DCLevels_complete");
        }
    }

    /**
     * 在关卡结束的地方调用，标示关卡未完成
     *
     * @param levelId : 关卡ID 不能为空
     */
    public static void fail(String levelId, String failPoint) {
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCLevels.fail() fail , DataEye SDK need init first!");
            return;
        }

        if (TextUtils.isEmpty(levelId)) {
            DebugLog.logWarning("Invoke DCLevels.begin() fail , levelId is empty!");
            return;
        }
        // TextUtils.isEmpty is true only for null or "", so a whitespace-only failPoint goes
        // through Utils.trimToEmpty rather than becoming "-".
        if (TextUtils.isEmpty(failPoint)) {
            failPoint = "-";
        } else {
            failPoint = Utils.trimToEmpty(failPoint);
        }
        Map<String, String> param = new HashMap<>();
        param.put("levelId", levelId);
        param.put("result", 0 + "");
        param.put("loginTime", CacheFactory.getLastActiveSeconds() + "");
        param.put("endTime", Utils.currentTimeSeconds() + "");
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            param.put("level", AccountHelper.getCurrentAccount().level + "");
        }
        param.put("failPoint", failPoint);
        DCEvent.onEventEnd("_DESelf_LevelsEnd", param, levelId);
        // The counter is skipped before SDK init, but the event above has already been sent.
        if(CacheFactory.sdkInitialized){
            ApiCallCounter.addInvoke("DCLevels_fail");
        }
    }


}
