/*
 * Level-filtered wrapper over android.util.Log that can also append each printed message to a file
 * on external storage. debug, info and error print only when logLevel is at or below their own
 * level. They go through printLog, which picks the matching Log method and, when debugEnabled is
 * set, also writes the message to the file.
 */
package com.unionpay.mobile.android.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Logger{
	
    private static boolean debugEnabled = false;
    /**
     * At Integer.MAX_VALUE, no level passes the checks in debug, info or error, so nothing prints
     * until logLevel is lowered.
     */
    private static int logLevel = Integer.MAX_VALUE;

    public Logger(){
    }

    private static int printLog(int logLevel, String tag, String msg){
        int i = 0;
        if(tag != null && msg != null){
            // Any other level prints nothing and returns 0.
            switch(logLevel){
            case Log.DEBUG:
                i = Log.d(tag, msg);
                break;

            case Log.INFO:
                i = Log.i(tag, msg);
                break;

            case Log.WARN:
                i = Log.w(tag, msg);
                break;

            case Log.ERROR:
                i = Log.e(tag, msg);
                break;

            case Log.VERBOSE:
                i = Log.v(tag, msg);
                break;
            }
            // Each printed message is appended as one line to upmp_log.txt under the external
            // storage root, creating the file if it is missing. An IOException is printed and not
            // passed on to the caller.
            if(debugEnabled){
	            msg = (new StringBuilder("[ ERROR ] ")).append(tag).append(":").append(msg).toString();
	            IOException ioexception;
	            try{
	                File file = Environment.getExternalStorageDirectory();
	                File logFile = new File((new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append("upmp_log.txt").toString());
	                if(!logFile.exists())
	                    logFile.createNewFile();
	                String line = (new StringBuilder(String.valueOf(msg))).append("\n").toString();
	                FileOutputStream fileoutputstream = new FileOutputStream(logFile, true);
	                fileoutputstream.write(line.getBytes());
	                fileoutputstream.close();
	            }
	            catch(IOException e)
	            {
	                ioexception = e;
	                ioexception.printStackTrace();
	            }
            }
        }
        return i;
    }

    /**
     * Returns 0 whether or not it printed, unlike error, which returns printLog's result.
     */
    public static int debug(String tag, String msg){
        if(logLevel <= Log.DEBUG)
            printLog(Log.DEBUG, tag, msg);
        return 0;
    }

    public static int info(String tag, String msg){
        if(logLevel <= Log.INFO)
            printLog(Log.INFO, tag, msg);
        return 0;
    }

    public static int error(String tag, String msg){
        int i = 0;
        if(logLevel <= Log.ERROR)
            i = printLog(Log.ERROR, tag, msg);
        return i;
    }
}
