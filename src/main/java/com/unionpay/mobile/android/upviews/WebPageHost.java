package com.unionpay.mobile.android.upviews;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Timer;

import com.unionpay.mobile.android.widgets.TitleBar;
import com.unionpay.mobile.android.widgets.TitleBarListener;

/**
 * A web page under a title bar. It tells its handler: 3 when a page took over 30 s, 4 with the URL
 * of a link into interceptUrls (not loaded), 5 on a load error, 6 when the user closes it.
 */
public final class WebPageHost extends LinearLayout implements TitleBarListener {
	Timer timer = null;
	boolean closed = false;
	final Handler handler;
	final List<String> interceptUrls;
	private final WebView webView;

	public WebPageHost(Context context, String title, String url, List<String> interceptUrls, Handler handler) {
		super(context);
		this.handler = handler;
		this.interceptUrls = interceptUrls;
		setOrientation(VERTICAL);
		// -1 is 0xffffffff, opaque white.
		setBackgroundColor(-1);
		addView(new TitleBar(context, title, this));
		webView = new WebView(context);
		webView.setWebViewClient(new TimeoutWebViewClient(this, (byte) 0));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Loading starts inside the constructor, so messages can reach the handler before the
		// caller has attached the view.
		webView.loadUrl(url);
	}

	void onLoadError() {
		handler.sendEmptyMessage(5);
	}

	@Override
	public void onTitleClicked() {
		handler.sendEmptyMessage(6);
	}

	/**
	 * Stops the timer; no timeout is reported after this.
	 */
	public void close() {
		// Stays true once set; nothing here resets it.
		closed = true;
		if (timer != null) {
			// A cancelled Timer cannot schedule again, so a new Timer is needed to time any later
			// load.
			timer.cancel();
		}
		webView.stopLoading();
	}
}
