/*
 * Page-change listener that LionViewpager installs on itself: it relays every event to the
 * caller's listener, read fresh each time, and on selection also schedules the fragment notice.
 */
package com.garnorio.component.viewPager;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeForwarder implements OnPageChangeListener {

	final LionViewpager viewPager;

	PageChangeForwarder(LionViewpager pager) {

		viewPager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

		if (viewPager.userPageListener != null) {
			viewPager.userPageListener.onPageScrollStateChanged(state);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (viewPager.userPageListener != null) {
			viewPager.userPageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}

	}

	@Override
	public void onPageSelected(int position) {
		if (viewPager.userPageListener != null) {
			viewPager.userPageListener.onPageSelected(position);
		}

		// Runs whether or not a caller listener is set, so fragments are told on every page
		// selection.
		viewPager.notifyFragmentShown(position);
	}
}
