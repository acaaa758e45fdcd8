/*
 * WebViewClient that limits each page load to 30 seconds and diverts chosen URLs to a host.
 * onPageStarted replaces host.timer with a new Timer running a PageTimeoutTask. onPageFinished and
 * onReceivedError cancel that timer, so the timeout message is sent only if neither happens first.
 * A URL that starts with any prefix in host.interceptUrls is posted to host.handler as message 4
 * and is not loaded. Any other URL is loaded in the same WebView. The timer lives on the host and
 * is shared with the task.
 */
package com.unionpay.mobile.android.upviews;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

final class TimeoutWebViewClient extends WebViewClient
{

	final WebPageHost host;

	private TimeoutWebViewClient(final WebPageHost host)
	{
		this.host = host;
	}

	TimeoutWebViewClient(final WebPageHost host, final byte b)
	{
		this(host);
	}

	/**
	 * 页面加载完成时，取消计时任务。
	 * 
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final void onPageFinished(final WebView view, final String url)
	{
		super.onPageFinished(view, url);
		// host.timer is cancelled without a null check, so this relies on onPageStarted having
		// created it for this load.
		host.timer.cancel();
		host.timer.purge();
	}

	/**
	 * 页面开始加载时，启动计时任务。
	 * 
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		// Each page start replaces the previous timer, so each load gets its own 30-second limit
		// (30000 ms).
		if (host.timer != null)
		{
			host.timer.cancel();
		}
		host.timer = new Timer();
		PageTimeoutTask timertask = new PageTimeoutTask(this);
		host.timer.schedule(timertask, 30000L);
	}

	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl)
	{
		// Every reported load error goes straight to the host, and the page's timer is stopped.
		if (host.timer != null)
		{
			host.timer.cancel();
		}
		host.onLoadError();
	}

	/**
	 * 如果url以拦截地址列表中的某个地址开头，则通知宿主处理并拦截；否则由当前WebView加载该url。
	 * 
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		String return303 = null;
		if (host.interceptUrls != null && host.interceptUrls.size() != 0)
		{
			if (url != null && url.length() > 0)
			{
				// 在拦截地址列表中检查URL，如果匹配成功，则拦截URL，不交由WebView处理
				for (int i = 0; host.interceptUrls != null && i < host.interceptUrls.size(); i++)
				{
					if (url.startsWith((String) host.interceptUrls.get(i)))
					{
						return303 = (String) host.interceptUrls.get(i);
						break;
					}
				}
			}
		}

		if (return303 != null)
		{
			Message msg = host.handler.obtainMessage(4);
			msg.obj = url;
			host.handler.sendMessage(msg);
			return true;
		}
		else
		{
			// Other URLs are loaded explicitly and true is still returned, so the WebView does not
			// handle any navigation by itself.
			view.loadUrl(url);
			return true;
		}
	}
}
