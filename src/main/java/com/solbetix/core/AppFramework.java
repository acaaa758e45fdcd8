package com.solbetix.core;

import android.content.Context;

/**
 * 框架入口: keeps the application context for the framework's parts.
 */
public class AppFramework {
	private static AppFramework instance;
	private Context context;

	/**
	 * Made on the first call; synchronized so two threads cannot each make an instance.
	 */
	public static synchronized AppFramework getInstance() {
		if (instance == null) {
			instance = new AppFramework();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeps the application context, so an Activity passed in is not held.
		this.context = context.getApplicationContext();
	}
}
