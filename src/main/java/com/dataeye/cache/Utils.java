/*
 * Static helpers for the SDK: readers of device, network and app attributes from Android system
 * services, gzip and MD5 helpers, file and shell helpers, and the HTTP upload path. postBinary
 * posts binary payloads and rethrows I/O errors unchecked. checkAndSyncHost builds on postBinary
 * and, with onHostFailure, shares CacheFactory.pendingUploadCount and the stored current host to
 * decide when CacheFactory switches hosts. loadRemoteConfig copies fetched parameters into static
 * fields of CacheFactory, PollingLoop and DebugLog. Several readers turn failures into an empty
 * string or null instead of throwing.
 */
package com.dataeye.cache;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.serial.Codec;
import com.dataeye.serial.Payload;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Utils {

	/**
	 * Shared by every client postBinary builds, so all posts use the same retry rules.
	 */
	static HttpRequestRetryHandler retryHandler = new RetryPolicy();

	public static String getExternalStoragePath(Context context) {
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * Hashes the bytes of text in the platform's default charset and returns Codec's encoding of
	 * the 16-byte digest; any exception, including one from a null text, yields null.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(text.getBytes());
			return Codec.encode(digest.digest());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Starts one shell process and writes every command before reading anything. Each command gets
	 * " 2>&1" so its error output lands in the same stream, and a final "exit" ends the shell so
	 * readLine reaches end of stream. Lines are returned in order; on any exception the lines
	 * gathered so far are returned, and the process is destroyed either way.
	 */
	public static ArrayList runShellCommands(String shell, ArrayList commands) {
		ArrayList output = new ArrayList();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(shell);
			BufferedOutputStream stdin =
					new BufferedOutputStream(process.getOutputStream());
			BufferedReader stdout =
					new BufferedReader(new InputStreamReader(
							process.getInputStream()));
			Iterator iterator = commands.iterator();

			while (true) {
				if (!iterator.hasNext()) {
					// Unless the buffer filled earlier, the commands sit in the buffered stream
					// until this flush, so the shell receives them together with the exit.
					stdin.write("exit\n".getBytes());
					stdin.flush();
					while (true) {
						String line = stdout.readLine();
						if (line == null) {
							process.waitFor();
							return output;
						}
						output.add(line);
					}
				}
				String command = (String) iterator.next();
				stdin.write(
						(command + " 2>&1\n").getBytes());
			}
		} catch (Exception e) {
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return output;
	}

	/**
	 * Replaces any existing content, since FileWriter opens the file without append; failures are
	 * silently dropped.
	 */
	public static void writeToFile(String pathname, String data) {
		FileWriter fw = null;
		try {
			fw = new FileWriter(pathname);

			fw.append(data);
			fw.flush();

		} catch (Exception e) {

		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
	}


	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * True only when every listed permission is granted to this package; with no permissions
	 * passed it returns true.
	 */
	public static boolean hasPermissions(Context context,
										 String... permissions) {
		PackageManager pm = context.getPackageManager();
		for (String permission : permissions) {
			if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Success means a 200 reply whose body is exactly {"code":0}; the host then becomes the stored
	 * current host and the failure counter resets to 0. A 200 with any other body is logged as a
	 * possible interception. That case, other statuses and exceptions all go through onHostFailure
	 * and return false.
	 */
	public static boolean checkAndSyncHost(String host, Payload payload) {
		HttpResponse response;
		long startMs = System.currentTimeMillis();
		String url = buildUploadUrl("http://%1$s/dc/sync_adr", host);
		// Read before the post so onHostFailure can tell whether the tried host is the one already
		// in use.
		String curHost = SharedPrefs.getString("DC_CURRENT_HOST", SdkConfig.uploadHost());
		try {
			response = Utils.postBinary(url, payload);
			if (response.getStatusLine().getStatusCode() == 200) {
				String rsp = EntityUtils.toString(response.getEntity(), "UTF-8");
				if (!"{\"code\":0}".equals(rsp)) {
					// The event carries the elapsed milliseconds since the attempt started and the
					// payload size in bytes.
					EventRecorder.recordEvent("_dc_oss_def_intercept", "sync address " +
							"maybe intercepted", false,
							System.currentTimeMillis() - startMs,
							payload.toBytes().length, host);
					onHostFailure(host, curHost);
					return false;
				}
				if (!curHost.equals(host)) {
					SharedPrefs.putString("DC_CURRENT_HOST", host);
				}
				CacheFactory.pendingUploadCount = 0;
				return true;
			} else {
				onHostFailure(host, curHost);
			}
		} catch (Exception e) {
			onHostFailure(host, curHost);
		}
		return false;
	}

	/**
	 * Decompresses a whole gzip byte array in memory, 32 bytes at a time; input that is not gzip
	 * data throws IOException from the stream constructor or a read.
	 */
	public static byte[] gunzip(byte[] content) throws IOException {
		ByteArrayInputStream is = new ByteArrayInputStream(content);
		GZIPInputStream gis = new GZIPInputStream(is, 32);
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		byte[] buffer = new byte[32];
		while (true) {
			int len = gis.read(buffer);
			if (len == -1) {
				break;
			}
			os.write(buffer, 0, len);
		}
		gis.close();
		is.close();
		return os.toByteArray();
	}

	/**
	 * Integer division drops the milliseconds, so 1999 ms gives 1.
	 */
	public static int currentTimeSeconds() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static String getFilesDirPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	public static String buildUploadUrl(String format, String host) {
		String url;
		if (!TextUtils.isEmpty(host)) {
			url = String.format(format, host);
		} else {
			url = String.format(format, SdkConfig.uploadHost());
		}
		DebugLog.logDebugTag("upload data appurl:" + url);
		return url;
	}

	/**
	 * Builds a fresh client per call with 10-second connect and read timeouts, plus a carrier
	 * proxy when the active network calls for one, then posts payload.toBytes() as the body.
	 * Non-200 responses are returned too; callers check the status themselves.
	 */
	public static HttpResponse postBinary(String url, Payload payload) {
		DefaultHttpClient hc = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			// Without an app context no proxy is looked up and the request goes direct.
			if (CacheFactory.getAppContext() != null) {
				String networkExtraInfo = getNetworkExtraInfo(CacheFactory.getAppContext());
				HttpHost proxyHost = getProxyHost(networkExtraInfo);
				if (proxyHost != null) {
					params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxyHost);
				}
			}
			hc = new DefaultHttpClient(params);
			hc.setHttpRequestRetryHandler(retryHandler);
			HttpPost post = new HttpPost(url);
			post.setHeader("Content-Type", "dataeye-binary-data");
			post.setEntity(new ByteArrayEntity(payload.toBytes()));
			HttpResponse response = hc.execute(post);
			// Buffers the whole body in memory now, so callers can still read it after the finally
			// block shuts down the connection manager.
			response.setEntity(new BufferedHttpEntity(response.getEntity()));
			return response;
		} catch (IOException e) {
			// rethrown unchecked, the signature declares no IOException
			throw sneakyThrow(e);
		} finally {
			if (hc != null && hc.getConnectionManager() != null) {
				hc.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * mkdirs also creates missing parent directories; its false result on failure is ignored.
	 */
	public static void makeDirs(String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSimOperator(Context ctx) {
		return ((TelephonyManager) (ctx.getSystemService(Context.TELEPHONY_SERVICE))).getSimOperator();
	}

	/**
	 * Returns null when the file cannot be opened or read, and also when it is empty, since
	 * readLine gives null at end of stream.
	 */
	public static String readFirstLine(String pathname) {
		String result = null;

		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(pathname));
			result = br.readLine();
		} catch (Exception e) {
			result = null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * A failure on a host other than the stored current one switches hosts at once. Failures on
	 * the current host are counted: counts 1, 2 and 3 keep the host, and the fourth failure
	 * switches. A success in checkAndSyncHost resets the count to 0.
	 */
	private static void onHostFailure(String host, String curHost) {
		if (!curHost.equals(host)) {
			CacheFactory.switchSyncHost();
		} else {
			CacheFactory.pendingUploadCount++;
			if (CacheFactory.pendingUploadCount >= 4) {
				CacheFactory.switchSyncHost();
			}
		}
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getNetworkOperatorName(Context ctx) {
		return ((TelephonyManager) (ctx.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkOperatorName();

	}

	/**
	 * Null and empty give ""; otherwise whitespace is trimmed, so "  a " gives "a" and "   " gives
	 * "".
	 */
	public static String trimToEmpty(String s) {

		if (TextUtils.isEmpty(s)) {
			return "";
		} else {
			return s.trim();
		}
	}

	/**
	 * Maps the active network's lowercased type name to a code: wifi 2, mobile 1, edge 4. Any
	 * other name, no active network or a null context gives 3.
	 */
	public static int getNetworkType(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) (context.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				if ("wifi".equals(activeNetworkInfo.getTypeName().toLowerCase())) {
					return 2;
				} else if ("mobile".equals(activeNetworkInfo.getTypeName().toLowerCase())) {
					return 1;
				} else if ("edge".equals(activeNetworkInfo.getTypeName().toLowerCase())) {
					return 4;
				} else {
					return 3;
				}
			} else {
				return 3;
			}
		} else {
			return 3;
		}
	}

	public static String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * Encodes str as UTF-8 before compressing; the length passed to the output stream is only an
	 * initial capacity.
	 */
	public static byte[] gzip(String str) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream(str.length());
		GZIPOutputStream gos = new GZIPOutputStream(os);
		gos.write(str.getBytes("UTF-8"));

		// Closing the gzip stream writes the trailer, so it must happen before toByteArray or the
		// result is truncated.
		gos.close();
		byte[] content = os.toByteArray();
		os.close();

		return content;
	}

	public static String getBrandModel() {
		return android.os.Build.BRAND + "|" + android.os.Build.MODEL;
	}

	/**
	 * A non-empty stored "DC_APPVERSION" value takes precedence over the package's versionName; if
	 * the package lookup fails the result is "".
	 */
	public static String getAppVersion(Context context) {
		String appVersion = SharedPrefs.getString("DC_APPVERSION", "");
		if (!TextUtils.isEmpty(appVersion)) {
			return appVersion;
		} else {
			String versionName = "";
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				versionName = pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				DebugLog.logException("Invoke getAppVersion exception:" + e.getMessage(), e);
			}
			return versionName;
		}
	}

	public static String getHostAddress(String host) {
		InetAddress address = null;

		try {
			address = InetAddress.getByName(host);
		} catch (Exception e) {
			e.printStackTrace();
			return "0.0.0.0";
		}

		return address.getHostAddress();
	}

	public static String getAndroidId(Context context) {
		return trimToEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getCpuAbi() {
		return Build.CPU_ABI;
	}

	/**
	 * A null or empty address from the connection info becomes "".
	 */
	public static String getMacAddress(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		String macAddr = wifiManager.getConnectionInfo().getMacAddress();

		if (TextUtils.isEmpty(macAddr)) {
			macAddr = "";
		}
		return macAddr;
	}

	/**
	 * Treats each JSON value as a fully qualified class name and maps its key to the string "1"
	 * when the class loads, "0" otherwise; {"k":"java.lang.String"} gives {k=1}. Null or empty
	 * input and parse errors give null.
	 */
	public static Map jsonToMap(String jsonStr) {
		Map jsonMap = new HashMap();
		if (TextUtils.isEmpty(jsonStr)) return null;
		JSONObject jsonObj;
		try
		{
			jsonObj = new JSONObject(jsonStr);
			Iterator<String> nameItr = jsonObj.keys();
			while (nameItr.hasNext()) {
				String name = nameItr.next();
				String className = jsonObj.getString(name);
				jsonMap.put(name, classExists(className) + "");
			}
		} catch (Exception e) {
			return null;
		}
		return jsonMap;
	}

	/**
	 * Catching Throwable makes linkage and initializer errors give 0 as well; Class.forName
	 * initializes the class, so a found class's static initializers run.
	 */
	public static int classExists(String classFullName) {
		int value;
		try {
			Class.forName(classFullName);
			value = 1;
		} catch (Throwable ex) {
			value = 0;
		}
		return value;
	}

	public static String getPackageName(Context context) {
		String packageName = "";
		if (context != null) {
			packageName = context.getPackageName();
		}
		return packageName;
	}

	/**
	 * Lists "su" in each PATH directory through one shell and joins all output lines without
	 * separators. It reports root only when that text contains the exact ls permission string,
	 * with setuid and setgid bits and root owner and group, spacing included.
	 */
	public static boolean isRooted() {

		String path = System.getenv("PATH");
		ArrayList commands = new ArrayList();
		String[] dirs = path.split(":");
		for (int i = 0; i < dirs.length; i++) {
			commands.add("ls -l " + dirs[i] + "/su");
		}
		ArrayList output = runShellCommands("/system/bin/sh", commands);
		String listing = "";
		for (int i = 0; i < output.size(); i++) {
			listing = listing + output.get(i);
		}
		return listing.contains("-rwsr-sr-x root     root");
	}

	/**
	 * Always puts the shorter side first, so a 1920-wide by 1080-high display gives "1080x1920",
	 * the same as portrait.
	 */
	public static String getScreenResolution(Context ctx) {
		WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		if (dm.heightPixels > dm.widthPixels) {
			return dm.widthPixels + "x" + dm.heightPixels;
		} else {
			return dm.heightPixels + "x" + dm.widthPixels;
		}
	}

	/**
	 * Form encoding in UTF-8, so a space becomes "+".
	 */
	public static String urlEncode(String origin) {
		try {
			return URLEncoder.encode(origin, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Copies remote parameters into static fields, with defaults when unset: session timeout
	 * 30000, upload period 60000 into PollingLoop.slowIntervalMs, debug logging on. The ThirdBird
	 * JSON becomes a class-existence map through jsonToMap and is sent as an event only when that
	 * map is non-null. Hosts are initialized last.
	 */
	public static void loadRemoteConfig() {
		int interrupt_time = DCConfigParams.getParameterInt("DESelf_Key_SessionPeriod", 30000);
		CacheFactory.sessionTimeout = interrupt_time;
		DebugLog.logDebugTag("interrupt_time:" + interrupt_time);

		int upload_period = DCConfigParams.getParameterInt("DESelf_Key_UploadPeriod", 60000);
		PollingLoop.slowIntervalMs = upload_period;
		DebugLog.logDebugTag("upload_period:" + upload_period);

		boolean open_debug_log = DCConfigParams.getParameterBoolean("DESelf_Key_OpenDebugLog", true);
		DebugLog.analyticsEnabled = open_debug_log;
		DebugLog.logDebugTag("open_debug_log:" + open_debug_log);

		String appThirdBirdJsonStr = DCConfigParams.getParameterString("DESelf_Key_ThirdBird", "");
		DebugLog.logDebugTag("thridbird:" + appThirdBirdJsonStr);
		Map map = jsonToMap(appThirdBirdJsonStr);
		if (map != null) DCEvent.onEvent("_DESelf_ThirdBird_Event", map);
		CacheFactory.initHosts();
	}

	public static String getTimeZoneName() {
		return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT,
				Locale.US);
	}

	/**
	 * Any exception, such as a missing phone-state permission, is logged and gives ""; a null or
	 * empty id also gives "".
	 */
	public static String getImei(Context context) {
		try {
			String imei = "";
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = mTelephonyMgr.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				imei = "";
			}
			return imei;
		} catch (Exception e) {
			DebugLog.logException("Invoke DCUtils.getImsi error , reason:" + e.getMessage(), e);
			return "";
		}
	}

	/**
	 * Matches a prefix of the lowercased extra info and returns the fixed proxy for it; null,
	 * empty or any other prefix gives null, meaning no proxy.
	 */
	private static HttpHost getProxyHost(String networkExtraInfo) {
		if (!TextUtils.isEmpty(networkExtraInfo)) {
			networkExtraInfo = networkExtraInfo.toLowerCase();
			if (networkExtraInfo.startsWith("uniwap") || networkExtraInfo.startsWith("3gwap")) {
				return new HttpHost("10.0.0.172", 80);
			} else if (networkExtraInfo.startsWith("cmwap")) {
				return new HttpHost("10.0.0.172", 80);
			} else if (networkExtraInfo.startsWith("ctwap")) {
				return new HttpHost("10.0.0.200", 80);
			}
		}
		return null;
	}

	/**
	 * Same contract as getImei, for the subscriber id.
	 */
	public static String getImsi(Context context) {
		try {
			String imsi = "";
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = mTelephonyMgr.getSubscriberId();
			if (TextUtils.isEmpty(imsi)) {
				imsi = "";
			}
			return imsi;
		} catch (Exception e) {
			DebugLog.logException("Invoke DCUtils.getImsi error , reason:" + e.getMessage(), e);
			return "";
		}
	}

	public static String getCountryCode(Context context) {
		Configuration config = context.getResources().getConfiguration();
		return config.locale.getCountry();
	}

	/**
	 * Null context or no active network gives false; unlike isWifiConnected, this checks
	 * isAvailable rather than isConnected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean networkstate = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				networkstate = activeNetworkInfo.isAvailable();
			}
		}
		return networkstate;
	}

	/**
	 * True only when the active network is connected and of Wi-Fi type.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan.getActiveNetworkInfo();

		if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI)
			return true;
		else
			return false;
	}

	// false when a process of this package runs with an importance other than foreground
	public static boolean isAppInForeground(Context context) {
		// Only processes named exactly as the package are examined, so named sub-processes are
		// ignored; with no match the result is true.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> rapiList = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo rapi : rapiList) {
			if (rapi.processName.equals(context.getPackageName())
					&& rapi.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return false;
			}
		}
		return true;
	}

	public static boolean isScreenLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (km.inKeyguardRestrictedInputMode()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hashes only the first signing certificate and writes each byte as two hex digits, so 0x0A
	 * becomes "0a" and the result has 32 characters; any failure gives "".
	 */
	public static String getAppSignatureMd5(Context context) {
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			byte[] sig = packageInfo.signatures[0].toByteArray();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(sig);
			byte[] digest = md5.digest();
			String md5str = "";
			for (int i = 0; i < digest.length; i++) {
				String str = Integer.toHexString((digest[i] & 0xFF));

				if (str.length() == 1) {
					md5str += "0" + str;
				} else {
					md5str += str;
				}
			}
			return md5str.toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The extra info is returned only when the active network exists and is available; otherwise,
	 * and on any exception, the result is "". The extra info itself may be null, which
	 * getProxyHost treats as empty.
	 */
	private static String getNetworkExtraInfo(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				return networkInfo.getExtraInfo();
			}
		} catch (Exception e) {
			DebugLog.logDefaultException("invoke DCUtils.getNetworkState error, reason:" + e.getMessage(), e);
		}
		return "";
	}

	/**
	 * The cast to T is unchecked after erasure, so the original checked exception is thrown
	 * unwrapped. The RuntimeException return type only lets callers write "throw sneakyThrow(e)";
	 * the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
