package com.garnorio.ccpay.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView paramWebView, String paramString) {
	}

	public void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
	}
}
