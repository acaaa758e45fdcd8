/*
 * One-shot timeout for a page load: unless the host is closed, it posts message 3 to the host
 * handler, then always stops the shared timer.
 */
package com.unionpay.mobile.android.upviews;

import java.util.TimerTask;

/**
 * 给网页加载过程计时
 */
final class PageTimeoutTask extends TimerTask
{
	final TimeoutWebViewClient client;

	PageTimeoutTask(TimeoutWebViewClient client)
	{
		this.client = client;
	}

	@Override
	public final void run()
	{
		if (!client.host.closed)
		{
			client.host.handler.sendEmptyMessage(3);
		}
		client.host.timer.cancel();
		client.host.timer.purge();
	}
}
