/*
 * Captures uncaught exceptions for the whole process. On a crash it builds a report with a gzipped
 * stack trace, caches it, starts an upload and waits, then passes the exception to the handler
 * registered before it. install creates at most one instance, and only from an Activity context,
 * because the constructor registers itself as the default handler. buildParams gives the same
 * stack-trace data as URL-encoded strings in a map.
 */
package com.dataeye.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dataeye.model.CrashReport;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler defaultHandler;
	private Thread crashThread;
	private Throwable crashError;

	private static CrashHandler instance;

	/**
	 * Saves the previous default handler before replacing it, so uncaught exceptions still reach
	 * it afterwards.
	 */
	public CrashHandler(Application application) {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static CrashReport buildReport(Throwable throwable) {
		CrashReport crashReport = new CrashReport();
		crashReport.errorTime = Utils.currentTimeSeconds();

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		StringBuffer buffer = writer.getBuffer();

		// The title is the first line of the printed trace, normally the exception class and
		// message; if there is no line break, or one at position 0, the message is used instead.
		int index = buffer.toString().indexOf("\n");
		if (index > 0)
			crashReport.title = buffer.toString().substring(0, index);
		else
			crashReport.title = throwable.getMessage();

		try {
			crashReport.content = Utils.gzip(buffer.toString());
		} catch (IOException e) {
			// A compression failure leaves an empty content array instead of dropping the report.
			crashReport.content = new byte[0];
		}

		return crashReport;
	}

	@SuppressWarnings("rawtypes")
	public static Map buildParams(String errorType, Throwable throwable) {
		Map params = new HashMap();
		params.put("errorTime", Utils.currentTimeSeconds() + "");

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		StringBuffer buffer = writer.getBuffer();

		// A non-empty errorType is stored as the title without encoding, while a title derived
		// from the trace is URL-encoded.
		if (!TextUtils.isEmpty(errorType)) {
			params.put("title", errorType);
		} else {
			int index = buffer.toString().indexOf("\n");
			if (index > 0)
				params.put("title", Utils.urlEncode(buffer.substring(0, index).toString()));
			else
				params.put("title", Utils.urlEncode(throwable.getMessage()));
		}

		params.put("content", Utils.urlEncode(buffer.toString()));

		return params;
	}

	public static void install(Context context) {
		if (null == instance && context instanceof Activity) {
			instance = new CrashHandler(((Activity) context).getApplication());
		}
	}

	public void uncaughtException(Thread thread, Throwable throwable) {
		this.crashThread = thread;
		this.crashError = throwable;
		try {
			CacheFactory.cacheRecord(buildReport(throwable));
			CacheFactory.uploadAsync(false);
			// Blocks the crashing thread for three seconds so the asynchronous upload can run
			// before the default handler, which may end the process.
			Thread.sleep(3000);
		} catch (Throwable e) {
			DebugLog.logException("Invoke UnCaughtException error，reason:" + e.getMessage(), e);
		}

		// If we have a default handler, pass this exception to it
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(crashThread, crashError);
		}
	}

}
