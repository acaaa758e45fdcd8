/*
 * Base fragment with helpers to open another fragment over the activity's content area and to set
 * a layout's title text. switchFragment hides the current fragment, adds the new one tagged with
 * its class name, and records the step on the back stack, so Back removes the new fragment and
 * shows the old one again.
 */
package com.garnorio.ccpay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class BaseFragment extends Fragment {

	public FragmentManager fragmentManager;

	/**
	 * 切换Fragment
	 */
	public void switchFragment(Fragment current, Fragment newFragment) {
		// Any failure, such as having no attached activity, is printed and swallowed, and the
		// switch then does not happen.
		try {
			if (fragmentManager == null) {
				fragmentManager = getActivity().getSupportFragmentManager();
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.hide(current);
			transaction.add(android.R.id.content, newFragment, newFragment.getClass().getName());
			transaction.addToBackStack(null);
			// This avoids an exception when the activity state is already saved, but in that case
			// the step can be lost.
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(View layout, String title) {
		if (layout != null) {
			TextView titleView = (TextView) layout.findViewById(R.id.title);
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
