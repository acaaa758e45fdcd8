package com.unionpay.mobile.android.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Logger{
	
    private static boolean debugEnabled = false;
    /**
     * At MAX_VALUE every check below fails, so nothing is logged; no method here lowers it.
     */
    private static int logLevel = Integer.MAX_VALUE;

    public Logger(){
    }

    private static int printLog(int logLevel, String s, String s1){
        int i = 0;
        if(s != null && s1 != null){
            // 5 and 6 are Log.WARN and Log.ERROR. Any other level prints nothing and returns 0.
            switch(logLevel){
            case Log.DEBUG:
                i = Log.d(s, s1);
                break;

            case Log.INFO:
                i = Log.i(s, s1);
                break;

            case 5:
                i = Log.w(s, s1);
                break;

            case 6:
                i = Log.e(s, s1);
                break;

            case Log.VERBOSE:
                i = Log.v(s, s1);
                break;
            }
            // No method here sets debugEnabled, so file output stays off. When on, every level
            // gets the "[ ERROR ] " prefix and is appended to upmp_log.txt.
            if(debugEnabled){
	            s1 = (new StringBuilder("[ ERROR ] ")).append(s).append(":").append(s1).toString();
	            IOException ioexception;
	            try{
	                File file = Environment.getExternalStorageDirectory();
	                File file1 = new File((new StringBuilder(String.valueOf(file.getAbsolutePath()))).append(File.separator).append("upmp_log.txt").toString());
	                if(!file1.exists())
	                    file1.createNewFile();
	                String s2 = (new StringBuilder(String.valueOf(s1))).append("\n").toString();
	                // The file is opened in append mode and reopened and closed on each call.
	                FileOutputStream fileoutputstream = new FileOutputStream(file1, true);
	                fileoutputstream.write(s2.getBytes());
	                fileoutputstream.close();
	            }
	            catch(IOException e)
	            {
	                ioexception = e;
	                ioexception.printStackTrace();
	            }
            }
        }
        // This is Log's return value, or 0 when a tag or message is null.
        return i;
    }

    /**
     * Always returns 0, even when the message is printed.
     */
    public static int debug(String s, String s1){
        if(logLevel <= 3)
            printLog(3, s, s1);
        return 0;
    }

    public static int info(String s, String s1){
        if(logLevel <= 4)
            printLog(4, s, s1);
        return 0;
    }

    /**
     * Unlike debug and info, returns printLog's result.
     */
    public static int error(String s, String s1){
        int i = 0;
        if(logLevel <= 6)
            i = printLog(6, s, s1);
        return i;
    }
}
