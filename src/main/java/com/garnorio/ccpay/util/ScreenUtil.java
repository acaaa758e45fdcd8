/*
 * Screen helpers built on DisplayUtils. saveScreenshot writes a view's drawing cache as a PNG,
 * named by the current time, into a ccplay folder under getStoragePath, then shows a toast. The
 * width and height getters read fresh DisplayMetrics of the default display on each call.
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.solbetix.util.DisplayUtils;
import com.garnorio.ccpay.R;
import com.garnorio.ccpay.view.CustomToast;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenUtil extends DisplayUtils {

	public static void saveScreenshot(Activity act,View layout){
		WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		// Enabling the drawing cache lets getDrawingCache return the view's current drawing as a
		// bitmap.
		layout.setDrawingCacheEnabled(true);
		Bitmap bmp =layout.getDrawingCache();
		try {
			// For example <storage>/ccplay/1700000000000.png, named by the current millis.
			String path = ScreenUtil.getStoragePath() + File.separator + "ccplay" + File.separator;
			File dir=new File(path);
			File f = new File(path + System.currentTimeMillis()+".png");
			 // The folder is created on demand, and mkdirs also creates any missing parent
			 // folders.
			 if (!dir.exists()) {
					dir.mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			// Try-with-resources closes the stream even if compress throws, and the toast appears
			// only after the write has finished.
			try (FileOutputStream fos = new FileOutputStream(f)) {
				if(fos != null){
					// PNG ignores the quality of 90.
					bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
					fos.flush();
					fos.close(); 
					CustomToast.makeText(act,act.getResources().getString(R.string.cc_filepath),  3000).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getStoragePath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		// If external storage is not mounted, sdDir stays null and this throws a
		// NullPointerException, which saveScreenshot catches.
		return sdDir.toString();
	}
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = getDisplayMetrics(context);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = getDisplayMetrics(context);
		return metrics.heightPixels;
	}

	/**
	 * Reads the metrics of the default display from the context's window service, with sizes in
	 * pixels.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
