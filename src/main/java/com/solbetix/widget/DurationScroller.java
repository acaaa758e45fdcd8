/*
 * A Scroller that multiplies every requested duration by scrollFactor, which defaults to 1, so a
 * factor of 2 turns a 250 ms page change into 500 ms.
 */
package com.solbetix.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
	private double scrollFactor = 1;

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollFactor(double factor) {
		this.scrollFactor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The cast truncates: a factor of 0.3 with 250 ms gives 75 ms.
		super.startScroll(startX, startY, dx, dy, (int) (scrollFactor * duration));
	}
}
