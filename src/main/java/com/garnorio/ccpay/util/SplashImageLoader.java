package com.garnorio.ccpay.util;

import android.widget.ImageView;

import com.solbetix.image.ImageHandlers;
import com.solbetix.image.ImageLoader;
import com.garnorio.ccpay.R;

public class SplashImageLoader extends ImageLoader {

	public SplashImageLoader(String url, ImageView imageView) {
		super(url, imageView);
		setPlaceholder(R.drawable.ccplay_splash_nopic);
		// The default handler is only used if show is not called, because showRounded replaces
		// it.
		setCallback(ImageHandlers.getDefault());
	}

	public void showRounded(int radiusDp) {
		setCallback(new ImageLoadCallback(this,radiusDp));
		load();
	}

	public void showDefault() {
		// The corner radius of 10dp goes to the callback, which turns it into pixels for
		// rounding.
		showRounded(10);
	}

}
