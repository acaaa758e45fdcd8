/*
 * Base activity that hides the title bar and keeps a static list of live instances. Each adds
 * itself in onCreate and removes itself in onDestroy, so finishAll can finish every open one at
 * once.
 */
package com.garnorio.ccpay.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloseableActivity extends FragmentActivity {
	private static List<Activity> activities;

	public void finishAll() {
		Iterator iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = (Activity) iterator.next();
			activity.finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, so subclasses call super.onCreate before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Created lazily by the first instance and shared by all subclasses.
		if (activities == null)
			activities = new ArrayList();
		activities.add(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}

}
