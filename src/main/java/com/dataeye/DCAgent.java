/*
 * Static lifecycle and configuration entry points that drive CacheFactory. Most setters take
 * effect only before init. initConfig, or the first onResume, starts the SDK; onResume then starts
 * PollingLoop, and onPause hands off to PauseReporter. onKillProcessOrExit stops polling and
 * uploads. Both it and uploadNow use CacheFactory.uploadAsync when an account exists and
 * uploadHistoryDataAsync when it does not. reportError sends "_DESelf_UserDefined_ErrorReport_3"
 * events unless online config forbids it.
 */
package com.dataeye;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.CrashHandler;
import com.dataeye.cache.DebugLog;
import com.dataeye.cache.PauseReporter;
import com.dataeye.cache.PollingLoop;
import com.dataeye.cache.SdkConfig;
import com.dataeye.cache.Utils;

import java.util.HashMap;
import java.util.Map;

public class DCAgent {

	/**
	 * 获取UID，SDK未初始化时返回空串
	 */
	public static String getUID() {
		// Before init this warns but still counts the call and returns an empty string; the
		// Context overload can produce an id without init.
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.getUID() fail , DataEye SDK need init first! "
					+ "\n Maybe you can try to invoke DCAccont.getUid(Context)");
		}

		ApiCallCounter.addInvoke("DCAgent_getUid");
		if (CacheFactory.sdkInitialized) {
			return AccountHelper.getUid();
		}
		return "";
	}

	/**
	 * 获取UID，SDK未初始化时由Context生成
	 * 
	 * @param context
	 */
	public static String getUID(Context context) {
		ApiCallCounter.addInvoke("DCAgent_getUid");
		if (CacheFactory.sdkInitialized) {
			return AccountHelper.getUid();
		}
		// Without init, the id comes from AccountHelper.generateDeviceId instead of the stored
		// Uid.
		return AccountHelper.generateDeviceId(context);
	}

	/**
	 * 配置渠道ID
	 * 
	 * @param context
	 * @param appId
	 * @param channelId
	 */
	public static void initConfig(Context context, String appId, String channelId) {
		// 服务器参数设置必须在SDK初始化之前
		if (CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.setVersion() must before DataEye SDK init");
			return;
		}

		// SDK 初始化
		try {
			// Init errors are logged and swallowed, and the call is counted either way, so the
			// caller never sees an exception.
			CacheFactory.initSdk(context, appId, channelId);
		} catch (Exception e) {
			DebugLog.logDefaultException(
					"DataEye SDK init error , reason:" + e.getMessage(), e);
		}
		ApiCallCounter.addInvoke("DCAgent_initConfig");
	}

	/**
	 * 应用结束或进程结束时调用，上传缓存数据到DataEye
	 */
	public static void onKillProcessOrExit() {
		// Polling is stopped before the final upload is queued.
		PollingLoop.stop();

		boolean activation = false;

		if (AccountHelper.getCurrentAccount() != null) {
			if (AccountHelper.retryThread != null) {
				AccountHelper.retryThread.stopRetry();
			}

			// The flag sent to uploadAsync is the inverse of isActivated: an account that is not
			// yet activated uploads with true, and an activated one with false.
			if (AccountHelper.isActivated()) {
				activation = false;
			} else {
				activation = true;
			}
			CacheFactory.uploadAsync(activation);
		} else {
			// With no current account, only saved history data is uploaded.
			CacheFactory.uploadHistoryDataAsync();
		}
		ApiCallCounter.addInvoke("DCAgent_onKillProcessOrExit");
	}

	/**
	 * 任何界面退出，或跳转界面时调用，非onStop
	 * 
	 * @param context
	 */
	public static void onPause(Context context) {
		if (CacheFactory.sdkInitialized) {
			// On pause this calls CacheFactory.onPause before the pause reporter starts. Keep
			// this order unless CacheFactory's handling is checked.
			CacheFactory.onPause();
			(new PauseReporter(context)).start();
			// The retry thread is stopped on every pause while the SDK is initialized.
			if (AccountHelper.retryThread != null) {
				AccountHelper.retryThread.stopRetry();
			}
		}
		ApiCallCounter.addInvoke("DCAgent_onPause");
	}

	/**
	 * 任何界面加载开始，或跳转界面后调用
	 * 
	 * @param context
	 */
	public static void onResume(Context context) {
		try {
			if (!CacheFactory.sdkInitialized) {
				// Lazy init with a null appId and channelId lets a first onResume start the SDK
				// without initConfig.
				CacheFactory.initSdk(context, null, null);
			}

			// Checked again because the init attempt above may have failed.
			if (CacheFactory.sdkInitialized) {
				CacheFactory.refreshSessionIfExpired();
				PollingLoop.start();
			}

			// Any Throwable from init or from these calls is swallowed, so onResume never throws
			// into the caller.
			ApiCallCounter.addInvoke("DCAgent_onResume");
		} catch (Throwable e) {
			// 初始化失败时静默忽略
		}
	}

	/**
	 * 错误信息收集
	 * 
	 * @param model
	 * @param error
	 */
	public static void reportError(String model, String error) {

		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.reportError() fail , DataEye SDK need init first!");
			return;
		}

		// 禁止上报Error到Web服务器
		if (DCConfigParams.getParameterBoolean("DESelf_Key_ForBidReportError", false)) {
			DebugLog.logDebugTag("DataEye SDK Online Config : forbid report error to webserver ");
			return;
		}

		// Times are in seconds. title and content are URL-encoded, and null or empty inputs become
		// empty strings rather than being left out.
		Map<String, String> params = new HashMap<String, String>();
		params.put("errorTime", "" + Utils.currentTimeSeconds());
		if (!TextUtils.isEmpty(model)) {
			params.put("title", Utils.urlEncode(model));
		} else {
			params.put("title", "");
		}

		if (!TextUtils.isEmpty(error)) {
			params.put("content", Utils.urlEncode(error));
		} else {
			params.put("content", "");
		}

		DCEvent.onEvent("_DESelf_UserDefined_ErrorReport_3", params);
		ApiCallCounter.addInvoke("DCAgent_reportError");
	}

	/**
	 * 错误信息收集
	 * 
	 * @param model
	 * @param ex
	 */
	public static void reportError(String model, Throwable ex) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.reportError() fail , DataEye SDK need init first!");
			return;
		}

		// 禁止上报Error到Web服务器
		if (DCConfigParams.getParameterBoolean("DESelf_Key_ForBidReportError", false)) {
			DebugLog.logDebugTag("DataEye SDK Online Config : forbid report error to webserver ");
			return;
		}

		// CrashHandler.buildParams turns the Throwable into the same event's parameter map.
		Map<String, String> params = CrashHandler.buildParams(model, ex);
		DCEvent.onEvent("_DESelf_UserDefined_ErrorReport_3", params);
		ApiCallCounter.addInvoke("DCAgent_reportError");
	}

	/**
	 * 渠道设置
	 * 
	 * @param channel
	 */
	public static void setChannelConfig(int channel) {
		if (CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.setChannelConfig() must before DataEye SDK init");
		}
	}

	/**
	 * 调试模式设置
	 * 
	 * @param isDebug
	 */
	public static void setDebugMode(boolean isDebug) {
		if (CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.setDebugMode() must before DataEye SDK init");
		}
		// Unlike the other setters, the debug flag is applied even after init; there the warning
		// is only advice.
		DebugLog.verbose = isDebug;
		ApiCallCounter.addInvoke("DCAgent_setDebugMode");
	}

	/**
	 * 设置SDK 上报模式
	 * 
	 * @param reportMode
	 */
	public static void setReportMode(int reportMode) {
		if (CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.setReportMode() must before DataEye SDK init");
			return;
		}
		// Any value other than DC_AFTER_LOGIN falls back to DC_DEFAULT.
		if (reportMode == DCReportMode.DC_AFTER_LOGIN) {
			CacheFactory.reportMode = DCReportMode.DC_AFTER_LOGIN;
		} else {
			CacheFactory.reportMode = DCReportMode.DC_DEFAULT;
		}
		ApiCallCounter.addInvoke("DCAgent_setReportMode");
	}

	/**
	 * 设置数据上传频率
	 * 
	 * @param seconds
	 */
	public static void setUploadInterval(int seconds) {
		if (CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAgent.setUploadInterval() must before DataEye SDK init");
			return;
		}

		// Both bounds are exclusive, so 31 to 43199 seconds pass. Example: 60 stores 60000 ms,
		// while 30 and 43200 are rejected. The largest value accepted, 43199000 ms, fits in an
		// int.
		if ((seconds <= 30) || (seconds >= 43200)) {
			DebugLog.logDefault("Warring: Upload Interval must be greater than 30 seconds and less than 12 hours ");
			return;
		}

		CacheFactory.uploadIntervalMs = seconds * 1000;
		ApiCallCounter.addInvoke("DCAgent_setUploadInterval");
	}

	/**
	 * 版本设置
	 * 
	 * @param version
	 */
	public static void setVersion(String version) {
		if (!TextUtils.isEmpty(version)) {
			// The version string is stored in CacheFactory.appVersion. Empty values are ignored
			// here, but SdkConfig still receives them after init.
			CacheFactory.appVersion = version;
		}
		if (CacheFactory.sdkInitialized) {
			SdkConfig.setVersion(version);
		}
		ApiCallCounter.addInvoke("DCAgent_setVersion");
	}

	/**
	 * 立即上传本地缓存的数据
	 */
	public static void uploadNow() {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logDefault("Invoke DCAgent.uploadNow() Ignored,  DataEye SDK need init first");
			return;
		}

		if (CacheFactory.sdkInitialized) {
			DebugLog.logDefault("Invoke DCAgent.uploadNow success,  at：" + System.currentTimeMillis());
			// Same choice as onKillProcessOrExit, keyed on hasAccount here; uploadAsync always
			// gets false.
			if (AccountHelper.hasAccount()) {
				CacheFactory.uploadAsync(false);
			} else {
				CacheFactory.uploadHistoryDataAsync();
			}
		}
		ApiCallCounter.addInvoke("DCAgent_uploadNow");
	}
}
