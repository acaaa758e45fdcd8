/*
 * Tracks a device uid with its activation time and a current account record, persisting both
 * through app-scoped and global preferences plus files under hidden directories on external or
 * internal storage. init must run first: it builds the directory paths, loads or creates the
 * "uid|actTime" pair, then sets up the current account, either the one stored under the uid or a
 * fixed default id depending on report mode. Account setters change the shared currentAccount and
 * call saveAccount, which writes the encoded bytes to preferences and queues a file write. Loads
 * check global preferences, then app preferences, then files, and the first non-empty source wins.
 */
package com.dataeye.cache;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.DCReportMode;
import com.dataeye.model.AccountState;
import com.dataeye.serial.ByteReader;
import com.dataeye.serial.Codec;

import java.io.File;
import java.util.Random;

/**
 * 账户管理
 * 
 */
public class AccountHelper {
	
	/**
	 * Directory paths below are filled by initDirectories and stay empty until init runs, so a
	 * file helper called earlier would resolve against the bare file name.
	 */
	public static String deviceIdDir = "";
	public static String pkgDir = "";
	public static String sharedDir = "";
	/**
	 * The Alt paths sit under the app files directory and are chosen wherever external storage is
	 * not mounted.
	 */
	public static String sharedDirAlt = "";
	public static String accountDir = "";
	public static String sharedAccountDir = "";
	public static String sharedAccountDirAlt = "";
	public static String uidFileName = "uid";
	public static String oidFileName = "oid";
	/**
	 * Device id taken by init from the part before "|" in the stored activation string.
	 */
	public static String uid = "";
	/**
	 * Zero means the device is not yet activated, as tested by isActivated.
	 */
	public static int actTime = 0;
	/**
	 * Number of account ids recorded for this app id; forced to 1 for the placeholder default
	 * account or a fresh uid account.
	 */
	public static int accountCount = 0;
	/**
	 * Replaced with a new RetryThread and started each time an account is switched to or ensured.
	 */
	public static RetryThread retryThread = new RetryThread();
	/**
	 * Null until init or a switch sets it; most setters dereference it directly, so an account
	 * must be set before they are called.
	 */
	private static AccountState currentAccount = null;
	
	/**
	 * Stored as "uid|time" in app-scoped preferences, in global preferences when an entry already
	 * exists there, and in the shared uid file. The in-memory value is updated last.
	 */
	public static void saveActivationTime(int newTime) {
		// Example: uid "abc" with newTime 5000 gives "abc|5000".
		String time = uid + "|" + newTime;
		if (!TextUtils.isEmpty(SharedPrefs.getGlobalString("DC_UID_ActTime", null))) {
			SharedPrefs.putGlobalString("DC_UID_ActTime", time);
		}
		SharedPrefs.putString(SdkConfig.appId + "_" + "DC_UID_ActTime",time);

		saveActTimeFile(time);
		actTime = newTime;
	}

	public static void init(Context context) {
		// Paths must be built before loadActTimeInfo, which reads and writes the uid files.
		initDirectories(context);

		String[] uidInfos = loadActTimeInfo();
		uid = uidInfos[0];
		// The stored string must be "uid|number": a missing "|" or a non-numeric time part throws
		// here.
		actTime = Integer.valueOf(uidInfos[1]);
		
		// Default mode keys the account by the device uid; other modes start on the placeholder
		// id, which is neither loaded nor saved.
		if (CacheFactory.reportMode == DCReportMode.DC_DEFAULT) {
			ensureAccount();
		} else {
			switchAccount("_DESelf_DEFAULT_ACCOUNTID");
		}

		
		// A newly generated uid carries time 0, so a first launch triggers an immediate upload.
		if (!isActivated()) {
			DebugLog.logDefault("New Device Actived : uid=" + uid + "; actTime= " + actTime);
			CacheFactory.uploadAsync(true);
		}
	}
	
	
	/**
	 * Registered means a nonzero registration time on any account other than the placeholder
	 * default id.
	 */
	public static boolean isRegisteredAccount(AccountState account) {
		return account.registTime != 0 && !account.accountId.equals("_DESelf_DEFAULT_ACCOUNTID");
	}
	
	public static boolean isActivated() {
		return actTime != 0;
	}
	
	public static String getUid() {
		return uid;
	}
	
	/**
	 * Hashes the MAC followed by the IMEI; only when both are empty or all-zero placeholders does
	 * it fall back to a random id kept in the oid file. Example: an empty MAC with IMEI "0" takes
	 * the oid path, while a real MAC with an empty IMEI is still hashed.
	 */
	public static String generateDeviceId(Context context) {
		String mac = Utils.getMacAddress(context);
		String imei = Utils.getImei(context);
		if(TextUtils.isEmpty(imei)) {
			imei = Utils.getImei(context);
		}
		
		if ((TextUtils.isEmpty(mac) || "00:00:00:00:00:00".equals(mac)) 
				&& (TextUtils.isEmpty(imei) || "0000000000000".equals(imei) || "0".equals(imei))) {
			return getOrCreateOid();
		} else {
			StringBuilder uidSB = new StringBuilder();
			uidSB.append(mac).append(imei);
			return Utils.md5(uidSB.toString());
		}
	}
	
	public static void setLastPayTime(int lastPayTime) {
		currentAccount.lastPayTime = lastPayTime;
		saveAccount(currentAccount);
	}
	
	public static boolean hasAccount() {
		return currentAccount != null;
	}

	public static void setAge(int age) {
		currentAccount.age = age;
		saveAccount(currentAccount);
	}

	public static void setGender(int gender) {
		currentAccount.gender = gender;
		saveAccount(currentAccount);
	}

	public static boolean isNewAccount() {
		return currentAccount != null ? currentAccount.isNew : false;
	}

	/**
	 * Package-scoped paths go under external storage when it is mounted, otherwise under the app
	 * files directory; of these, only deviceIdDir is created here.
	 */
	private static void initDirectories(Context context) {
		String pkg = context.getApplicationContext().getPackageName();
		
		if (Utils.isExternalStorageMounted()) {
			pkgDir = Utils.getExternalStoragePath(context) + File.separator + ".SystemService" 
					+ File.separator + pkg + File.separator;
			accountDir = Utils.getExternalStoragePath(context) + File.separator 
					+ pkg + File.separator + ".account" + File.separator;
			deviceIdDir = Utils.getExternalStoragePath(context) + File.separator 
					+ ".SystemService" + File.separator+ "DEID" + File.separator + pkg + File.separator;
		} else {
			pkgDir = Utils.getFilesDirPath(context) + File.separator + ".SystemService" 
					+ File.separator + pkg + File.separator;
			accountDir = Utils.getFilesDirPath(context) + File.separator + pkg + File.separator + ".account"
					+ File.separator;
			deviceIdDir = Utils.getFilesDirPath(context) + File.separator
					+ ".SystemService" + File.separator + "DEID" + File.separator + pkg + File.separator;
		}
		Utils.makeDirs(deviceIdDir);
		
		// Shared paths are keyed by appId instead of package and are built and created for both
		// locations, so later writes can use whichever one matches the storage state at that
		// moment.
		sharedDir = Utils.getExternalStoragePath(context) + File.separator
				+ ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator;
		Utils.makeDirs(sharedDir);
		sharedAccountDir = Utils.getExternalStoragePath(context)
				+ File.separator + ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator + ".account" + File.separator;
		Utils.makeDirs(sharedAccountDir);
		
		sharedDirAlt = Utils.getFilesDirPath(context) + File.separator
				+ ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator;
		Utils.makeDirs(sharedDirAlt);
		sharedAccountDirAlt = Utils.getFilesDirPath(context)
				+ File.separator + ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator + ".account" + File.separator;
		Utils.makeDirs(sharedAccountDirAlt);
	}

	/**
	 * Same test as isRegisteredAccount applied to currentAccount; throws if no account is set.
	 */
	public static boolean isRegisteredCurrent() {
		return currentAccount.registTime != 0 && !currentAccount.accountId.equals("_DESelf_DEFAULT_ACCOUNTID");
	}

	private static String hashAccountId(String accountId) {
		return Utils.md5(accountId);
	}

	/**
	 * The list is a comma-terminated string such as "a,b,". The indexOf check matches a whole
	 * entry between commas. Split drops the trailing empty part, so "a,b," counts as 2.
	 */
	private static void recordAccountList(String accountId) {
		String accountIdListStr = SharedPrefs.getString(SdkConfig.appId
				+ "_" + "DC_ACCOUNT_LIST", "");

		if (TextUtils.isEmpty(accountIdListStr)
				|| ("," + accountIdListStr).indexOf("," + accountId + ",") < 0) {
			accountIdListStr = accountIdListStr + accountId + ",";
			SharedPrefs.putString(SdkConfig.appId
					+ "_" + "DC_ACCOUNT_LIST", accountIdListStr);
		}
		// Recomputed even when the id was already present, so the count always reflects the stored
		// list.
		accountCount = accountIdListStr.split(",").length;
	}

	/**
	 * Set extra of account
	 */
	public static void setAccountExtra(String extra) {
		currentAccount.extra = extra;
		saveAccount(currentAccount);
	}

	/**
	 * Set level of account
	 */
	public static void setAccountLevel(int level) {
		currentAccount.level = level;
		saveAccount(currentAccount);
	}

	/**
	 * Set group of account
	 */
	public static void setAccountGroup(int group) {
		currentAccount.group = group;
		saveAccount(currentAccount);
	}

	public static void setRegistTime(int registTime) {
		currentAccount.registTime = registTime;
		saveAccount(currentAccount);
	}

	public static boolean hasAccountGroup() {
		return currentAccount.group != 0;
	}

	public static String getAccountId() {
		return currentAccount != null ? currentAccount.accountId : getUid();
	}

	public static AccountState getCurrentAccount() {
		return currentAccount;
	}

    /**
     * The account is encoded once, then stored in global preferences if a global entry for this
     * hash already exists, otherwise in app-scoped preferences; the file copy is queued
     * asynchronously under the hashed id.
     */
    public static void saveAccount(AccountState a) {
        // Preference keys and file names use the MD5 of the id rather than the raw id.
        String accountIdHash = hashAccountId(a.accountId);
        String globalValue = SharedPrefs.getGlobalString("DC_ACCOUNT_" + accountIdHash, "");
        String data = Codec.encode(a.toBytes());
        if(!TextUtils.isEmpty(globalValue)){
            SharedPrefs.putGlobalString("DC_ACCOUNT_" + accountIdHash, data);
        } else {
            SharedPrefs.putString(SdkConfig.appId
                    + "_" + "DC_ACCOUNT_" + accountIdHash, data);
        }

        if (Utils.isExternalStorageMounted()) {
            DbAsyncUtil.postWrite(sharedAccountDir + accountIdHash, data);
        } else {
            DbAsyncUtil.postWrite(sharedAccountDirAlt + accountIdHash, data);
        }
    }


    public static void setAccountTypeCode(int type) {
        currentAccount.typeCode = type;
        saveAccount(currentAccount);
    }

    public static void setAccountFlags(int flags) {
        currentAccount.flags = flags;
        saveAccount(currentAccount);
    }

	/**
	 * Lookup order mirrors saveAccount: global preferences, then app preferences, and the account
	 * files only when both are empty.
	 */
	private static AccountState loadAccount(String accountId) {
		String accountIdHash = hashAccountId(accountId);

		String globalValue = SharedPrefs.getGlobalString("DC_ACCOUNT_" + accountIdHash, "");
		String data = "";
		if(TextUtils.isEmpty(globalValue)){
			data = SharedPrefs.getString(SdkConfig.appId
					+ "_" + "DC_ACCOUNT_" + accountIdHash, "");
		} else {
			data = globalValue;
		}

		if (!TextUtils.isEmpty(data)) {
			byte[] memData;
			AccountState as;
			try {
				// A decode failure leaves nothing usable, so null is returned and callers then
				// create a fresh account.
				memData = Codec.decode(data);
				as = new AccountState();
			} catch (Throwable e) {
				return null;
			}
			// A partially read account is still returned
			try {
				as.readFrom(new ByteReader(memData));
				return as;
			} catch (Throwable e) {
				return as;
			}
		} else {
			return loadAccountFromFile(accountId);
		}

	}

	/**
	 * Reads the package-scoped account directory first, then the shared directory for the current
	 * storage state; unlike loadAccount, any read error here yields null rather than a partial
	 * account.
	 */
	private static AccountState loadAccountFromFile(String accountId) {
		String content = Utils.readFirstLine(accountDir
				+ hashAccountId(accountId));
		if (TextUtils.isEmpty(content)) {
			if (Utils.isExternalStorageMounted()) {
				content = Utils.readFirstLine(sharedAccountDir
						+ hashAccountId(accountId));
			} else {
				content = Utils.readFirstLine(sharedAccountDirAlt
						+ hashAccountId(accountId));
			}
		}

		if (!TextUtils.isEmpty(content)) {
			try {
				byte[] data = Codec.decode(content);
				AccountState as = new AccountState();
				as.readFrom(new ByteReader(data));
				return as;
			} catch (Throwable e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Switch the current account. If the current account is not set, set the
	 * new value to it.
	 */
	public static void switchAccount(String accountId) {
		switchAccountWithExtra(accountId, "");
	}
	
	/**
     * Switch the current account. If the current account is not set, set the
     * new value to it.
     */
    public static void switchAccountWithExtra(String accountId,String extra) {
        // The placeholder id gets a new in-memory account that is not saved, not added to the
        // account list, triggers no upload and starts no retry thread.
        if(!TextUtils.isEmpty(accountId) && accountId.equals("_DESelf_DEFAULT_ACCOUNTID")){
            currentAccount = new AccountState();
            currentAccount.accountId = accountId;
            currentAccount.isNew = false;
			if(!TextUtils.isEmpty(extra)){
				currentAccount.extra = extra;
			} 
            accountCount = 1;
        } else {
            // An existing account is re-saved even without a new extra, which also refreshes its
            // copy in the shared account file.
            currentAccount = loadAccount(accountId);
            if (currentAccount == null) {
                currentAccount = new AccountState();
                currentAccount.accountId = accountId;
                if(!TextUtils.isEmpty(extra)){
                    currentAccount.extra = extra;
                } 
                // isNew is set only for ids with no stored record.
                currentAccount.isNew = true;

                saveAccount(currentAccount);
            } else {
                if(!TextUtils.isEmpty(extra)){
                    currentAccount.extra = extra;
                } 
                saveAccount(currentAccount);
            }
            recordAccountList(accountId);

            // An unregistered account triggers an upload on every switch to it, not only the
            // first.
            if (!isRegisteredCurrent()) {
                DebugLog.logDefault("New Account Registed : accountId= " + currentAccount.accountId
                        + ", regist time:" + currentAccount.registTime);
                CacheFactory.uploadAsync(false);
            }
            
            // Each switch starts a new RetryThread; stopRetry is called only from clearAccount.
            if (retryThread != null) {
                retryThread = new RetryThread();
                retryThread.startRetry();
            }
        }
    }

	/**
	 * Keeps an account that is already set, otherwise loads the one stored under the uid, creating
	 * an unsaved one with isNew false when none exists.
	 */
	public static void ensureAccount() {
		if (currentAccount == null) {
			currentAccount = loadAccount(getUid());
			if (currentAccount == null) {
				currentAccount = new AccountState();
				currentAccount.accountId = getUid();
				currentAccount.isNew = false;
				accountCount = 1;
			}
		}
		
		if (!isRegisteredCurrent()) {
            DebugLog.logDefault("New Account Registed : accountId= " + currentAccount.accountId
                    + ", regist time:" + currentAccount.registTime);
            CacheFactory.uploadAsync(false);
        }
        
        if (retryThread != null) {
            retryThread = new RetryThread();
            retryThread.startRetry();
        }
	}
	
	/**
	 * Writes the whole "uid|time" string to the shared uid file for the current storage state.
	 */
	private static void saveActTimeFile(String newTime) {
		if (Utils.isExternalStorageMounted()) {
			Utils.writeToFile(sharedDir + uidFileName, newTime);
		} else {
			Utils.writeToFile(sharedDirAlt + uidFileName, newTime);
		}
	}

	private static void saveOid(String oid) {
		Utils.writeToFile(deviceIdDir + oidFileName, oid);
	}
	
	/**
	 * The retryThread reference stays non-null, so a later switch still starts a new one.
	 */
	public static void clearAccount() {
		currentAccount = null;	
		if (retryThread != null) {
			retryThread.stopRetry();
		}
	}

	/**
	 * The new id is the MD5 of the current millis followed by a random 0 to 999 suffix, and it is
	 * written to the oid file so later calls read it back.
	 */
	public static String getOrCreateOid() {
		String idInFile = readOid();
		if (TextUtils.isEmpty(idInFile)) {
			String randomStr = String.valueOf(new Random().nextInt(1000));
			String id = Utils.md5( System.currentTimeMillis() + randomStr );
			saveOid(id);
			return id;
		} else {
			return idInFile;
		}
	}
	/**
	 * Precedence is global preferences, app preferences, uid files, then a newly generated id with
	 * time 0. Each branch copies the value forward: preference values go to the shared uid file,
	 * file values to app preferences, and a generated value to both.
	 */
	private static String[] loadActTimeInfo() {
		String result = SharedPrefs.getGlobalString("DC_UID_ActTime",null);
		if(!TextUtils.isEmpty(result)){
			saveActTimeFile(result);
			// The pipe is escaped because split takes a regex, where a bare | is alternation.
			return result.split("\\|");
		} else {
			String actTimeInfo = SharedPrefs.getString(SdkConfig.appId
					+ "_" + "DC_UID_ActTime",null);

			if(TextUtils.isEmpty(actTimeInfo)){
				actTimeInfo = readUidFromFiles();
				if(TextUtils.isEmpty(actTimeInfo)){
					actTimeInfo = generateDeviceId(CacheFactory.getAppContext()) + "|0";
					saveActTimeFile(actTimeInfo);
				} 
				SharedPrefs.putString(SdkConfig.appId
						+ "_" + "DC_UID_ActTime", actTimeInfo);

			} else {
				saveActTimeFile(actTimeInfo);
			}
			return actTimeInfo.split("\\|");
		}

	}

	/**
	 * Tries the package-scoped uid file first, then the shared uid file for the current storage
	 * state, returning whatever the last read produced.
	 */
	private static String readUidFromFiles() {
		// Check local uid
		String uidContent = Utils.readFirstLine(pkgDir + uidFileName);
		if (TextUtils.isEmpty(uidContent)) {
			if (Utils.isExternalStorageMounted()) {
				uidContent = Utils
						.readFirstLine(sharedDir + uidFileName);
			} else {
				return Utils.readFirstLine(sharedDirAlt + uidFileName);
			}
		}
		return uidContent;
	}

	private static String readOid() {
		return Utils.readFirstLine(deviceIdDir + oidFileName);
	}
}
