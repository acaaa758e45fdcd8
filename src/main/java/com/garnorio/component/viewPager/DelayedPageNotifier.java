/*
 * Runnable, posted with a delay by LionViewpager, that tells the fragment at a page position it is
 * now shown, if that fragment implements OnPageShownListener.
 */
package com.garnorio.component.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

class DelayedPageNotifier implements Runnable {

	final LionViewpager viewPager;

	private final int position;

	DelayedPageNotifier(LionViewpager viewPager, int position) {
		this.viewPager = viewPager;
		this.position = position;
	}

	@Override
	public void run() {
		PagerAdapter adapter = viewPager.getAdapter();

		// Only FragmentPagerAdapter is handled; any other adapter, or none, ends here without
		// notice.
		if (!(adapter instanceof FragmentPagerAdapter))
		{
			return;
		}

		FragmentPagerAdapter fragmentAdapter = (FragmentPagerAdapter) adapter;
		// instantiateItem returns the fragment already added for this position, or creates it
		// through the adapter's getItem.
		Fragment f = (Fragment) fragmentAdapter.instantiateItem(viewPager, position);
		if (f instanceof OnPageShownListener) {
			((OnPageShownListener) f).onPageShown();
		}
	}

}
