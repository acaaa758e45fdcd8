/*
 * Shows an in-SDK web page. onCreate reads a URL and title from the intent, appends session and
 * SDK query parameters, then builds a WebView with JavaScript, a progress bar, a refresh button
 * and a bridge named ccpayJs whose toRecharge opens the recharge flow. The older openFileChooser
 * overloads and the newer onShowFileChooser both lead to one image picker using request code 1.
 * onActivityResult gives the picked Uri to whichever callback is pending and clears both. Back
 * steps through page history before closing.
 */
package com.garnorio.ccpay.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.model.CcPayFlow;
import com.garnorio.ccpay.user.manager.UserSession;

public class BrowserActivity extends CloseableActivity implements View.OnClickListener {
	ImageView refreshButton;
	ProgressBar progressBar;
	private String url;
	private String title;
	private WebView webView;
	private Animation loadAnimation;
	/**
	 * Pending callback from the openFileChooser overloads; takes a single Uri.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Pending callback from onShowFileChooser; takes an array of Uris.
	 */
	private ValueCallback<Uri[]> filePathCallback;

	/**
	 * 打开文件.
	 */
	final void chooseFile(ValueCallback<Uri> valueCallback) {
		// Null when called from onShowFileChooser, which stores filePathCallback itself first.
		this.uploadMessage = valueCallback;
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("image/*");
		// Request code 1 is the only code onActivityResult handles.
		startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1)
			return;
		// A cancelled or empty pick yields null, which is still delivered so the pending callback
		// is not left waiting.
		Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
		if (this.uploadMessage != null)
			this.uploadMessage.onReceiveValue(picked);
		if (this.filePathCallback != null)
			this.filePathCallback.onReceiveValue(picked == null ? null : new Uri[] { picked });
		// Both are cleared so a later result never reaches a stale callback.
		this.uploadMessage = null;
		this.filePathCallback = null;
	}

	@SuppressLint({ "SetJavaScriptEnabled" })
	private void initViews() {
		this.webView = ((WebView) findViewById(R.id.webView));

		this.refreshButton = ((ImageView) findViewById(R.id.refresh));
		this.refreshButton.setOnClickListener(this);

		// Played on the refresh button while reloading and cleared when progress reaches 100.
		this.loadAnimation = AnimationUtils.loadAnimation(this, R.anim.img_bar_loading);
		this.progressBar = ((ProgressBar) findViewById(R.id.myProgressBar));

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);

		((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(title)? getString(R.string.help) : title);

		this.webView.setWebChromeClient(new WebChromeClient() {
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				chooseFile(uploadMsg);
			}

			// Raw ValueCallback overload, forwarded like the others.
			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {
				chooseFile(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				chooseFile(uploadMsg);
			}

			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
					FileChooserParams fileChooserParams) {
				// Stored before chooseFile(null) so onActivityResult can answer it; returning true
				// tells the WebView the chooser is handled here.
				filePathCallback = callback;
				chooseFile(null);
				return true;
			}

			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100)
					refreshButton.clearAnimation();

				Log.i("aa", new StringBuilder(String.valueOf(newProgress)).toString());
				// The bar is hidden at 100 and shown for any lower value.
				progressBar.setVisibility(newProgress==100?View.GONE:View.VISIBLE);
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		this.webView.setWebViewClient(new BrowserWebViewClient(this));

		JavascriptInterface jsInterface = new JavascriptInterface(this, this);
		// Page scripts call the bridge as window.ccpayJs.
		this.webView.addJavascriptInterface(jsInterface, jsInterface.getJsName());

		this.webView.loadUrl(this.url);
	}

	public String buildExtraParams() {
		// Starts with "&", so onCreate adds "?" when the URL has none. For example, "/help"
		// becomes "/help?&apiKey=..." and "/help?a=1" becomes "/help?a=1&apiKey=...".
		return "&apiKey=" + "YOUR_API_KEY" + "&authorization_token="
				+ UserSession.getToken() + "&current_user_id=" + UserSession.getUserId()
				+ "&package_name=" + "com.garnorio.ccpay" + "&version_name="
				+ getString(R.string.sdk_versionName);
	}

	public void onBackPressed() {
		// Navigates back in the page history first; the activity closes only when there is no
		// history left.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
			return;
		}
		super.onBackPressed();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.refresh) {
			this.refreshButton.startAnimation(this.loadAnimation);
			this.webView.loadUrl(this.url);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.url = super.getIntent().getStringExtra("httpUrl");
		this.title = super.getIntent().getStringExtra("title");
		 
		// An empty or missing URL is left unchanged.
		String extraParams = buildExtraParams();
		if (!TextUtils.isEmpty(this.url))
			if (this.url.indexOf("?") == -1)
				this.url = (this.url + "?" + extraParams);
			else
				this.url += extraParams;

		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.browser_web_view);

		initViews();
	}

	public static class JavascriptInterface {

		final BrowserActivity browser;
		private Activity activity;

		public JavascriptInterface(BrowserActivity browser, Activity activity) {
			this.browser = browser;
			this.activity = activity;
		}

		public String getJsName() {
			return "ccpayJs";
		}

		/**
		 * On newer Android versions, only methods with this annotation are visible to page
		 * scripts.
		 */
		@android.webkit.JavascriptInterface
		public void toRecharge() {
			CcPayFlow.openRecharge(activity);
		}
	}
}
