package com.garnorio.ccpay.util;

import android.widget.ImageView;

import com.solbetix.image.ImageHandlers;
import com.solbetix.image.ImageLoader;
import com.garnorio.ccpay.R;

public class SplashImageLoader extends ImageLoader {

	public SplashImageLoader(String url, ImageView imageView) {
		super(url, imageView);
		setPlaceholder(R.drawable.ccplay_splash_nopic);
		// The default handler is only used if show is not called, because showAfterDelay replaces
		// it.
		setCallback(ImageHandlers.getDefault());
	}

	public void showAfterDelay(int delay) {
		setCallback(new ImageLoadCallback(this,delay));
		load();
	}

	public void showDefault() {
		// The value 10 goes to the callback as its "delay", which is later turned into dp for
		// rounding.
		showAfterDelay(10);
	}

}
