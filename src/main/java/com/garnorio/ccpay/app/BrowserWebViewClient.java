/*
 * WebViewClient for BrowserActivity that keeps default navigation. Its page-finished hook does
 * nothing, and page-started just defers to the default.
 */
package com.garnorio.ccpay.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
