/*
 * Routes SDK diagnostics to logcat, to an append-only file on external storage, and, through
 * reportDebugEvent, to the SDK's own analytics events. Three static switches gate the output.
 * debugEnabled is set only by checkDebugFile, from whether a tag file exists, and controls the
 * file writes and the DESelf_Tag logcat lines. verbose controls logInfo's logcat output, and
 * fileLogging controls logError's logcat output. Because debugEnabled starts false, no debug
 * output appears until checkDebugFile has found the file.
 */
package com.dataeye.cache;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.DCEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DebugLog {
    public static boolean verbose = false;
    public static boolean fileLogging = false;
    private static boolean debugEnabled = false;
    public static boolean analyticsEnabled = true;

    /**
     * The first argument is appended even when null, as "null"; later null arguments are skipped
     * along with their separator. Example: join(",", "a", null, "b") gives "a,b", and no arguments
     * give an empty string.
     */
    private static String join(String separator, Object... args) {
        if (args != null && args.length != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(args[0]);
            for (int i = 1; i < args.length; i++) {
                if (args[i] != null) {
                    sb.append(separator);
                    sb.append(args[i].toString());
                }
            }
            return sb.toString();
        }
        return "";
    }

    // Debug output is switched on by the presence of a tag file on external storage.
    public static void checkDebugFile() {
        if (TextUtils.isEmpty(getSdCardPath())) {
            debugEnabled = false;
            return;
        }
        File file = new File(getSdCardPath() + File.separator + "AbcDEfghijklmnopqrsTuvwxYz.tag");
        if (file.exists()) {
            debugEnabled = true;
            // Finding the file can switch verbose and fileLogging on but never off, so once set
            // they stay set even if the file is later removed.
            verbose = verbose ? true : debugEnabled;
            fileLogging = fileLogging ? true : debugEnabled;
            return;
        }
        debugEnabled = false;
    }

    public static void logDebugTag(String message) {
        if (debugEnabled) {
            Log.e("DESelf_Tag", message + " ");
        }
        if (debugEnabled) {
            writeDebugLine("DESelf_Tag", message + " ");
        }
    }

    public static void logInfo(String tag, String msg) {
        if (verbose) {
            Log.i(tag, msg);
        }
        if (debugEnabled) {
            writeDebugLine(tag, msg);
        }
    }

    public static void reportDebugEvent(String clz, String method, String failReason, Object... args) {

        // When analytics is off nothing is sent. Otherwise the call arguments travel as one
        // comma-joined "args" value inside an _DESelf_Debug event.
        if (!analyticsEnabled) {
            return;
        }
        Map keyValues = new HashMap();
        keyValues.put("clz", clz);
        keyValues.put("method", method);
        keyValues.put("failReason", failReason);
        keyValues.put("args", join(",", args));
        DCEvent.onEvent("_DESelf_Debug",keyValues);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        // Logcat output here depends on fileLogging, not verbose, and always uses the DCLOG tag
        // whatever tag is passed; the given tag appears only in the file line.
        if (fileLogging) {
            Log.e("DCLOG", msg, tr);
        }
        if (debugEnabled) {
            writeDebugLineWithTrace(tag, msg, tr);
        }
    }

    public static void logException(String message, Throwable ex) {
        if (debugEnabled) {
            Log.e("DESelf_Tag", message + "\n", ex);
        }
        if (debugEnabled) {
            writeDebugLineWithTrace("DESelf_Tag", message + "\n", ex);
        }
    }

    private static String getSdCardPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        // Returns an empty string, not null, when storage is not mounted; callers test the result
        // with TextUtils.isEmpty.
        return sdDir != null ? sdDir.toString() : "";
    }

    public static void logDefault(String msg) {
        logInfo("DCLOG", msg);
    }

    private static void writeDebugLine(String tag, String msg) {
        writeDebugLineWithTrace(tag, msg, null);
    }

    /**
     * Appends to the same tag file whose presence enables debug output. Each entry is the
     * timestamp, tag and message separated by four spaces, followed by the stack trace when one is
     * given. All I/O failures are swallowed. The finally block closes the writer a second time,
     * and a null writer left by a failed open just throws into the empty catch.
     */
    private static void writeDebugLineWithTrace(String tag, String msg, Throwable tr) {
        FileWriter fw;
        String path = getSdCardPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm:ss:ms", Locale.CHINA);
        StringBuffer sb = new StringBuffer();
        sb.append(formatter.format(new Date())).append("    ").append(tag).append("    ").append(msg).append("\n");
        if (tr != null) {
            StringBuffer trace = new StringBuffer();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            trace.append(sw.getBuffer());
            sb.append("StackTrace:").append(trace).append("\n");
        }
        fw = null;
        try {
            fw = new FileWriter(path + File.separator + "AbcDEfghijklmnopqrsTuvwxYz.tag", true);
            fw.write(sb.toString());
            try {
                fw.close();
            } catch (Exception e) {

            }
        } catch (Exception e) {
        } finally {
            try {
                fw.close();
            } catch (Exception e) {

            }
        }
    }

    public static void logDefaultException(String msg, Throwable tr) {
        logError("DCLOG", msg, tr);
    }

    public static void logWarning(String msg) {
        logError("DCLOG", msg, null);
    }
}
