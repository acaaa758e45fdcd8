/*
 * Builds EventData records and hands them to CacheFactory. One-shot events from onEvent,
 * onEventCount and onEventDuration are cached at once with start and end set to the current
 * second. Task events are stored by onEventBegin under the key "DC_Event_" + id, with "_" + level
 * appended when a level is given, and are closed by onEventEnd through CacheFactory.restoreRecord
 * on the same key. onEventBeforeLogin takes a separate save-and-upload path. The public-call
 * counter rises only after init and only for non-empty ids that do not start with "_DESelf_", so
 * internal events sent by DCAccount, DCCoin and DCAgent are not counted.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.model.EventData;
import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

public class DCEvent {
	
	/**
	 * 事件记录
	 * 
	 * @param eventId
	 */
	public static void onEvent(String eventId)	{
		EventData data = new EventData();
		// The stored id passes through Utils.trimToEmpty, while the counter check below tests the
		// untrimmed argument.
		data.eventId = Utils.trimToEmpty(eventId);
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		CacheFactory.cacheRecord(data);
		// Example: "shop_open" is counted once init is done; "_DESelf_addTag" from DCAccount and
		// an empty id are not.
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEvent");
			}
		}
	}

	/**
	 * 事件记录，以事件ID为标签名
	 * 
	 * @param eventId
	 * @param label
	 */
	public static void onEvent(String eventId, String label)	{
		EventData data = new EventData();
		Map<String, String> params = new HashMap<String, String>();
		// The label map is keyed by the untrimmed eventId: onEvent("level", "boss") gives
		// {level=boss}.
		params.put(eventId, label);
		data.eventId = Utils.trimToEmpty(eventId);
		data.labels = params;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		CacheFactory.cacheRecord(data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEvent");
			}
		}
	}

	/**
	 * 事件记录
	 * 
	 * @param eventId
	 * @param labels
	 */
	public static void onEvent(String eventId, Map labels )	{
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		// The caller's map is stored by reference, not copied.
		data.labels = labels;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		CacheFactory.cacheRecord(data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEvent");
			}
		}
	}

	/**
	 * 记录指定的事件，注意本API必须在调用Account.login之前调用
	 * 
	 * @param eventId
	 * @param labels
	 * @param time
	 */
	public static void onEventBeforeLogin(String eventId, Map labels, long time)	{
		
		// A current account is required; the warning treats its absence as missing init.
		if (AccountHelper.getCurrentAccount() == null) {
			DebugLog.logWarning("Invoke DCEvent.onEventBeforeLogin() fail , DataEye SDK need init first!");
			return;
		}
		
		// 本API应该在Login之前调用
		if (CacheFactory.reportMode != DCReportMode.DC_AFTER_LOGIN || AccountHelper.getCurrentAccount() == null
				|| AccountHelper.getCurrentAccount().isNew) {
			DebugLog.logWarning("Invoke DCEvent.OnEventBeforeLogin ignored,  must invoke it "
					+ " before invoke DCAccount.login");
			return;
		}

		EventData data = new EventData();
		data.eventId = "_DESelf_BeforeLogin_Event";
		if (labels != null) {
			// A non-null caller map gets the entry added in place, so the caller sees the change;
			// the real eventId travels as that entry's value under a fixed event id.
			labels.put("_DESelf_BeforeLogin_Event", eventId);
		} else {
			labels = new HashMap<String, String>();
			labels.put("_DESelf_BeforeLogin_Event", eventId);
		}
		// The caller's time is stored as the duration.
		data.duration = time;
		data.labels = labels;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		// Goes through saveBeforeLoginEvent and an immediate upload instead of cacheRecord.
		CacheFactory.saveBeforeLoginEvent(data);
		CacheFactory.uploadBeforeLoginEventAsync();
		
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventBeforeLogin");
			}
		}
	}

	/**
	 * 任务事件开始，任务事件结束时必须调用onEventEnd
	 * 
	 * @param eventId
	 */
	public static void onEventBegin(String eventId)	{
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);

		// Example: onEventBegin("quest") stores under "DC_Event_quest", which onEventEnd("quest")
		// closes.
		String curPrimaryKey = "DC_Event_" + data.eventId;

		// Only the id is set on this record.
		CacheFactory.saveRecord(curPrimaryKey, data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventBegin");
			}
		}
	}

	/**
	 * 任务事件开始，任务事件结束时必须调用onEventEnd
	 * 
	 * @param eventId
	 */
	public static void onEventBegin(String eventId, Map param) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		data.labels = param;
		// This overload stores the current second in duration, which the other begin overloads
		// leave unset.
		data.duration = Utils.currentTimeSeconds();
		String curPrimaryKey = "DC_Event_" + data.eventId;

		CacheFactory.saveRecord(curPrimaryKey, data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventBegin");
			}
		}
	}

	/**
	 * 任务事件开始，任务事件结束时必须调用onEventEnd
	 * 
	 * @param eventId
	 */
	public static void onEventBegin(String eventId, Map param, String level)	{
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		data.labels = param;
		// Example: ("_DESelf_Level", params, "3") keys "DC_Event__DESelf_Level_3". An empty level
		// still adds the separator, giving "DC_Event_x_", which does not match the no-level key
		// "DC_Event_x".
		String curPrimaryKey = "DC_Event_" + data.eventId + "_"
				+ Utils.trimToEmpty(level);

		CacheFactory.saveRecord(curPrimaryKey, data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventBegin");
			}
		}
	}

	/**
	 * 事件计数器
	 * 
	 * @param eventId
	 * @param counter
	 */
	public static void onEventCount(String eventId, int counter) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		Map<String, String> params = new HashMap<String, String>();
		// The count travels as a string label: 3 becomes {_DESelf_Count=3}.
		params.put("_DESelf_Count", String.valueOf(counter));
		data.labels = params;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		CacheFactory.cacheRecord(data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventCount");
			}
		}
	}

	/**
	 * 事件计时器
	 * 
	 * @param eventId
	 * @param duration
	 */
	public static void onEventDuration(String eventId, long duration) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		// duration is stored exactly as given, with no unit conversion here.
		data.duration = duration;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();
		CacheFactory.cacheRecord(data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventDuration");
			}
		}
	}

	/**
	 * 事件计时器，以事件ID为标签名
	 * 
	 * @param eventId
	 * @param label
	 * @param duration
	 */
	public static void onEventDuration(String eventId, String label, long duration) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		data.duration = duration;
		Map<String, String> params = new HashMap<String, String>();
		// Keyed by the untrimmed eventId, as in onEvent(eventId, label).
		params.put(eventId, label);
		data.labels = params;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		CacheFactory.cacheRecord(data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventDuration");
			}
		}
	}

	/**
	 * 事件计时器
	 * 
	 * @param eventId
	 * @param labels
	 * @param duration
	 */
	public static void onEventDuration(String eventId, Map labels, long duration) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		data.duration = duration;
		data.labels = labels;
		data.startTime = Utils.currentTimeSeconds();
		data.endTime = Utils.currentTimeSeconds();

		CacheFactory.cacheRecord(data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventDuration");
			}
		}
	}

	/**
	 * 任务事件结束
	 * 
	 * @param eventId
	 */
	public static void onEventEnd(String eventId) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);

		String curPrimaryKey = "DC_Event_" + data.eventId;

		// restoreRecord works on the key used by the matching onEventBegin, so onEventEnd("x")
		// closes only a begin made without a level.
		CacheFactory.restoreRecord(curPrimaryKey, data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventEnd");
			}
		}
	}

	/**
	 * 任务事件结束
	 * 
	 * @param eventId
	 */
	public static void onEventEnd(String eventId, String level) {
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		// Pairs with onEventBegin(eventId, param, level) given the same level string.
		String curPrimaryKey = "DC_Event_" + data.eventId
				+ "_" + Utils.trimToEmpty(level);

		CacheFactory.restoreRecord(curPrimaryKey, data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventEnd");
			}
		}
	}

	/**
	 * 任务事件结束
	 * 
	 * @param eventId
	 * @param labels
	 * @param level
	 */
	public static void onEventEnd(String eventId, Map labels, String level)	{
		EventData data = new EventData();
		data.eventId = Utils.trimToEmpty(eventId);
		// The end labels ride on the new record passed to restoreRecord; DCAccount.setLevel uses
		// this to send endLevel and spendTimeInLevel.
		data.labels = labels;
		String curPrimaryKey = "DC_Event_" + data.eventId
				+ "_" + Utils.trimToEmpty(level);

		CacheFactory.restoreRecord(curPrimaryKey, data);
		if (!TextUtils.isEmpty(eventId) && !eventId.startsWith("_DESelf_")) {
			if (CacheFactory.sdkInitialized) {
				ApiCallCounter.addInvoke("DCEvent_onEventEnd");
			}
		}
	}

}
