package com.garnorio.ccpay.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloseableActivity extends FragmentActivity {
	private static List<Activity> activities;

	public void finishAll() {
		Iterator localIterator = activities.iterator();
		while (localIterator.hasNext()) {
			Activity localActivity = (Activity) localIterator.next();
			localActivity.finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		if (activities == null)
			activities = new ArrayList();
		activities.add(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		activities.remove(this);
	}

}
