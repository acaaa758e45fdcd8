package com.solbetix.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 屏幕尺寸与应用配置(meta-data)工具
 */
public class DisplayUtils {

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// null is then treated as having no meta-data.
			return null;
		}
	}

	public static int getMetaInt(Context context, String metaKey) {
		Bundle metaData = getMetaData(context);
		// Gives 0 both when the key is absent and when it is set to 0.
		return metaData == null ? 0 : metaData.getInt(metaKey);
	}

	/**
	 * A numeric value is stored by Android as a number, so it is turned into text; null when absent.
	 */
	public static String getString(Context context, String metaKey) {
		Bundle metaData = getMetaData(context);
		return metaData == null || !metaData.containsKey(metaKey) ? null : String.valueOf(metaData.get(metaKey));
	}
}
