/*
 * Static account API that keeps the logged-in account in AccountHelper and turns tag and level
 * changes into "_DESelf_" events through DCEvent. Most calls are dropped with a warning until
 * CacheFactory.sdkInitialized is true; logout does not check it. login and logout do nothing in
 * DC_DEFAULT mode. When the account changes, login first flushes the previous account's data
 * through CacheFactory.addSyncInHistoryAndUpload and only then lets AccountHelper switch to the
 * new one. setLevel pairs DCEvent.onEventBegin and onEventEnd under the level number, so a level's
 * record opens when it is entered and closes on the next rise.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.cache.AccountHelper;
import com.dataeye.cache.ApiCallCounter;
import com.dataeye.cache.CacheFactory;
import com.dataeye.cache.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class DCAccount {

	/**
	 * 添加账户的Tag
	 * 
	 * @param tag
	 * @param subTag
	 */
	public static void addTag(String tag, String subTag) {
		// Before init the call is dropped with a warning, so a tag set too early is lost rather
		// than queued.
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.tag() fail , DataEye SDK need init first!");
			return;
		}
		// A null or empty tag is ignored without a warning; subTag is optional. Example:
		// addTag("vip", null) sends only {tag=vip}.
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag", tag);
		if (!TextUtils.isEmpty(subTag)) {
			params.put("subTag", subTag);
		}
		DCEvent.onEvent("_DESelf_addTag", params);
		ApiCallCounter.addInvoke("DCAccount_tag");
	}

	/**
	 * 获取当前登录的AccountID
	 */
	public static String getAccountId() {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.getAccountId() fail , DataEye SDK need init first!");
			// Returns an empty string, not null, before init.
			return "";
		}
		ApiCallCounter.addInvoke("DCAgent_getAccountId");
		return AccountHelper.getAccountId();
	}

	/**
	 * 用户登录，不带用户信息
	 * 
	 * @param accountId
	 */
	public static void login(String accountId) {
		// An empty string stands in for the missing account name.
		login(accountId, "");
	}

	/**
	 * 用户登录，带用户信息
	 * 
	 * @param accountId
	 * @param accountName
	 */
	public static void login(String accountId, String accountName) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.login() fail , DataEye SDK need init first!");
			return;
		}

		// 顺序累计模式下，不产生Account，也就不用显示的调用Login方法
		if (CacheFactory.reportMode == DCReportMode.DC_DEFAULT) {
			// DEFAULT mode returns before the counter, so ignored logins are not counted.
			DebugLog.logDefault(String
					.format("Invoke DCAccount.login() Ignored, because ReportMode is DEFAULT , please invoke "));
			return;
		}

		// accountId可以为空，此时以Uid为登录帐户
		if (TextUtils.isEmpty(accountId)) {
			accountId = AccountHelper.getUid();
			// The debug event records that the Uid replaced the empty account id.
			DebugLog.reportDebugEvent(
					"login",
					"loginWithAccountId",
					"warning",
					"ReportMode=AFTER_MODE, accountId=null , so accountId=Uid");
		}

		// 当前登录的账号，或者上次离线后的登录账号，或者上次异常终止的登录账号
		String lastAccountId = AccountHelper.getAccountId();

		// empty, first login
		if (lastAccountId.equals(AccountHelper.getUid())) {
			// A stored account id equal to the Uid means no explicit account is active yet, so
			// nothing is flushed; the active-time counters restart before the new account is
			// switched in.
			CacheFactory.resetActiveTimes();
			AccountHelper.switchAccountWithExtra(accountId, accountName);
			DebugLog.logDefault("Invoke DCAccount.login() success, accountid:" + accountId);
		} else {
			// normal case, account changed, save the new account
			if (!accountId.equals(lastAccountId)) {
				// The placeholder id is not flushed. Example: current "A", new "B": A's data is
				// queued with CacheFactory.loginTime and its retry thread stopped, then B is
				// switched in with fresh active times.
				if (!lastAccountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
					CacheFactory.addSyncInHistoryAndUpload(AccountHelper.getCurrentAccount(),
							CacheFactory.loginTime);
					if (AccountHelper.retryThread != null) {
						AccountHelper.retryThread.stopRetry();
					}
				}
				CacheFactory.resetActiveTimes();
				AccountHelper.switchAccountWithExtra(accountId, accountName);
				DebugLog.logDefault("Invoke DCAccount.login() success, accountid:" + accountId);
				// abnormal case, repeat login, or forget logout
			} else {
				// The same id as the current account only logs; nothing is reset, but the call is
				// still counted below.
				DebugLog.logDebugTag("Invoke DCAccount.login() warring, " + accountId
						+ " repeat login ");
			}
		}
		ApiCallCounter.addInvoke("DCAccount_login");
	}

	/**
	 * logout the current user
	 */
	public static void logout() {
		// 顺序累计模式下，不产生Account，也就不用显示的调用Logout方法
		if (CacheFactory.reportMode == DCReportMode.DC_DEFAULT) {
			DebugLog.logDefault("Invoke DCAccount.logout() Ignored, because ReportMode is DEFAULT");
			return;
		}

		// 当前登录的账号，或者上次离线后的登录账号，或者上次异常终止的登录账号
		if (AccountHelper.hasAccount()) {
			// The flush reads AccountHelper.getCurrentAccount, so it has to run before
			// clearAccount.
			CacheFactory.addSyncInHistoryAndUpload(AccountHelper.getCurrentAccount(),
					CacheFactory.loginTime);
			AccountHelper.clearAccount();
		}
		ApiCallCounter.addInvoke("DCAccount_logout");
	}

	/**
	 * 移除账户的Tag
	 * 
	 * @param tag
	 * @param subTag
	 */
	public static void removeTag(String tag, String subTag) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.unTag() fail , DataEye SDK need init first!");
			return;
		}

		// Same rules as addTag: an empty tag is ignored and an empty subTag is left out.
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag", tag);
		if (!TextUtils.isEmpty(subTag)) {
			params.put("subTag", subTag);
		}
		DCEvent.onEvent("_DESelf_removeTag", params);
		ApiCallCounter.addInvoke("DCAccount_unTag");
	}

	/**
	 * set user type
	 * 
	 * @param accountType
	 */
	public static void setAccountType(int accountType) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.setAccountType() fail , DataEye SDK need init first!");
			return;
		}

		// The int is handed on unchanged; the DCAccountType constants list the defined codes.
		AccountHelper.setAccountTypeCode(accountType);
		ApiCallCounter.addInvoke("DCAccount_setAccountType");
	}

	/**
	 * set the Age of user
	 * 
	 * @param age
	 */
	public static void setAge(int age) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.setAge() fail , DataEye SDK need init first!");
			return;
		}

		AccountHelper.setAge(age);
		ApiCallCounter.addInvoke("DCAccount_setAge");
	}

	/**
	 * set game server of user
	 * 
	 * @param gameServer
	 */
	public static void setGameServer(String gameServer) {

		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.setGameServer() fail , DataEye SDK need init first!");
			return;
		}

		// An empty server name is refused with a warning and is not counted.
		if (TextUtils.isEmpty(gameServer)) {
			DebugLog.logWarning("Invoke DCAccount.setGameServer() fail , gameServer is empty!");
			return;
		}

		AccountHelper.setAccountExtra(gameServer);
		ApiCallCounter.addInvoke("DCAccount_setGameServer");
	}

	/**
	 * set Gender of user
	 * 
	 * @param gender
	 */
	public static void setGender(int gender) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.setGender() fail , DataEye SDK need init first!");
			return;
		}

		AccountHelper.setGender(gender);
		ApiCallCounter.addInvoke("DCAccount_setGender");
	}

	/**
	 * 设置用户等级
	 * 
	 * @param newLevel
	 */
	public static void setLevel(int newLevel) {
		if (!CacheFactory.sdkInitialized) {
			DebugLog.logWarning("Invoke DCAccount.setLevel() fail , DataEye SDK need init first!");
			return;
		}

		// Levels only rise. Example: at level 3, setLevel(3) or setLevel(2) warns and returns,
		// while setLevel(5) goes on.
		int oldLevel = AccountHelper.getCurrentAccount().level;
		if (oldLevel == newLevel) {
			DebugLog.logWarning("Invoke DCAccount.setLevel() fail ,same level set again! ");
			return;
		} else if (oldLevel > newLevel) {
			DebugLog.logWarning("Invoke DCAccount.setLevel() fail ,new level is less than the current level! ");
			return;
		}

		// 结束老等级的事件
		long spendTimeInLevel = CacheFactory.getSpentTime(oldLevel);
		// Only a positive old level has an end event sent. It is keyed by the old level, the same
		// key onEventBegin used when that level was entered.
		if (oldLevel > 0) {
			Map<String, String> endParams = new HashMap<String, String>();
			endParams.put("endLevel", String.valueOf(newLevel));
			// The spent time is treated as milliseconds and turned into whole seconds plus one:
			// 4500 gives 4 + 1 = 5, and 0 gives 1.
			endParams.put("spendTimeInLevel", String.valueOf(spendTimeInLevel / 1000 + 1));
			DCEvent.onEventEnd("_DESelf_Level", endParams, String.valueOf(oldLevel));
		}
		// The old level's timer is cleared whether or not an end event was sent.
		CacheFactory.resetLevelSpentTime(oldLevel);

		// 开始新等级事件
		if (newLevel > 0) {
			// The new level is stored before its begin event, so later events that read the
			// account level, such as DCCoin's accountLevel label, see it.
			AccountHelper.setAccountLevel(newLevel);

			Map<String, String> startParams = new HashMap<String, String>();
			startParams.put("startLevel", String.valueOf(newLevel));
			DCEvent.onEventBegin("_DESelf_Level", startParams, String.valueOf(newLevel));

			// The new level's timer starts after its begin event, then the data is pushed at once
			// with the activation flag false.
			CacheFactory.saveLevelSpentTime(newLevel);
			// 上传数据
			CacheFactory.uploadAsync(false);
		}
		ApiCallCounter.addInvoke("DCAccount_setLevel");
	}
}
