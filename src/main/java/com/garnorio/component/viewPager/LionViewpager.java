/*
 * ViewPager that notifies the fragment on the selected page, 200 ms later, each time a page is
 * selected or the same page is set again. Its own listener slot is taken by a PageChangeForwarder.
 * The listener callers pass in is kept in userPageListener and called by that forwarder.
 */
package com.garnorio.component.viewPager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;

public class LionViewpager extends ViewPager {
	OnPageChangeListener userPageListener;

	public LionViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is called directly because the override below only stores the listener.
		super.setOnPageChangeListener(new PageChangeForwarder(LionViewpager.this));
	}

	public void notifyFragmentShown(int curPos) {
		// 切换页面的时候，要通知相关的Fragment 做一些操作。
		Handler handler = new Handler();
		handler.postDelayed(new DelayedPageNotifier(LionViewpager.this, curPos), 200);
	}

	@Override
	public void setCurrentItem(int item) {
		// A new page is reported by the forwarder's onPageSelected; only the same page is told here.
		boolean samePage = item == getCurrentItem();
		// samePage is read before this call because afterwards getCurrentItem() already equals
		// item.
		super.setCurrentItem(item);
		if (samePage)
			notifyFragmentShown(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		boolean samePage = item == getCurrentItem();
		super.setCurrentItem(item, smoothScroll);
		if (samePage)
			notifyFragmentShown(item);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {

		// Stored rather than installed, so the forwarder stays attached and relays events to this
		// listener; null stops the relaying.
		userPageListener = listener;
	}

}
