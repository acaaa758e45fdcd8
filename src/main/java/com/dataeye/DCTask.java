/*
 * Tracks a task's lifecycle as paired events. begin emits a one-shot "_DESelf_TaskBegin" event and
 * opens a timed "_DESelf_TaskEnd" event keyed by the normalized task id. complete and fail close
 * that same keyed event with result "1" or "0". For the pair to match, complete or fail must be
 * given an id that normalizes to the same string used in begin. The methods check for a current
 * account before sending, but they count the call only when the init flag is set.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

public class DCTask {

    /**
     * 任务开始
     *
     * @param taskId 任务ID
     * @param typeId 任务类型ID，1 到 6，其他值按 DC_Other 处理。
     * <p/>
     * DCTaskType.DC_GuideLine is "新手任务"
     * <p/>
     * DCTaskType.DC_MainLine is "主线任务"
     * <p/>
     * DCTaskType.DC_BranchLine is "支线任务"
     * <p/>
     * DCTaskType.DC_Daily is "日常任务"
     * <p/>
     * DCTaskType.DC_Activity is "活动任务"
     * <p/>
     * DCTaskType.DC_Other is "其他任务"
     */
    public static void begin(String taskId, int typeId) {
        // Ids outside 1 to 6, for example 0 or 9, fall to DC_Other, so taskType is reported as
        // "6".
        DCTaskType type = DCTaskType.typeId2Type(typeId);
        begin(taskId, type);
    }

    /**
     * 任务开始
     *
     * @param taskId 任务ID
     * @param type 任务类型
     */
    public static void begin(String taskId, DCTaskType type) {
        // The guard is on a current account rather than on CacheFactory.sdkInitialized, so events
        // can be sent while the counter below is skipped.
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCTask.begin() fail , DataEye SDK need init first!");
            return;
        }

        Map<String, String> kv = new HashMap<String, String>();
        String _taskId = "-";
        if (!TextUtils.isEmpty(taskId)) {
            _taskId = Utils.trimToEmpty(taskId);
        }
        kv.put("taskId", _taskId);
        // type must be non-null because val() is called on it directly.
        kv.put("taskType", String.valueOf(type.val()));
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            kv.put("level", String.valueOf(AccountHelper.getCurrentAccount().level));
        }
        DCEvent.onEvent("_DESelf_TaskBegin", kv);
        // The same map object is used for the one-shot begin event and to open the timed end
        // event. Its key is _taskId, so every task with a blank id shares the key "-".
        DCEvent.onEventBegin("_DESelf_TaskEnd", kv, _taskId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCTask_begin");
        }
    }

    /**
     * 任务完成
     * <p/>
     * 任务开始时调用 DCTask.begin 时，才能调用该方法。
     *
     * @param taskId 任务ID
     */
    public static void complete(String taskId) {
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCTask.complete() fail , DataEye SDK need init first!");
            return;
        }

        String _taskId = "-";
        if (!TextUtils.isEmpty(taskId)) {
            _taskId = Utils.trimToEmpty(taskId);
        }
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("taskId", _taskId);
        kv.put("result", "1");
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            kv.put("level", String.valueOf(AccountHelper.getCurrentAccount().level));
        }
        // Closes the timed event that begin opened under the same _taskId. Here result "1" marks
        // success.
        DCEvent.onEventEnd("_DESelf_TaskEnd", kv, _taskId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCTask_complete");
        }
    }

    /**
     * 任务失败
     * <p/>
     * 任务开始调用 DCTask.begin 时，才能调用该方法。
     *
     * @param taskId 任务ID
     * @param reason 失败原因
     */
    public static void fail(String taskId, String reason) {
        if (AccountHelper.getCurrentAccount() == null) {
            DebugLog.logWarning("Invoke DCTask.fail() fail , DataEye SDK need init first!");
            return;
        }

        String _taskId = "-";
        if (!TextUtils.isEmpty(taskId)) {
            _taskId = Utils.trimToEmpty(taskId);
        }
        String _reason = "-";
        if (!TextUtils.isEmpty(reason)) {
            _reason = Utils.trimToEmpty(reason);
        }
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("taskId", _taskId);
        // Failure closes the same keyed event with result "0" and adds a reason, which is "-" when
        // blank.
        kv.put("result", "0");
        kv.put("reason", _reason);
        if (AccountHelper.getCurrentAccount() != null && AccountHelper.getCurrentAccount().level != 0) {
            kv.put("level", String.valueOf(AccountHelper.getCurrentAccount().level));
        }
        DCEvent.onEventEnd("_DESelf_TaskEnd", kv, _taskId);
        if (CacheFactory.sdkInitialized) {
            ApiCallCounter.addInvoke("DCTask_fail");
        }
    }
}
