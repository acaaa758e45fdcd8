/*
 * Runs the auto-scroll loop on the thread whose Looper created it: each message with what 0 turns
 * one page and queues the next turn.
 */
package com.solbetix.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ScrollHandler extends Handler {
	final EasyAutoScrollViewPager viewPager;

	ScrollHandler(EasyAutoScrollViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			viewPager.scrollToNext();
			// Reads interval on every tick, so a new interval applies from the next turn.
			viewPager.postNextScroll(this.viewPager.interval);
			break;
		}
		default:
			break;
		}
	}
}
