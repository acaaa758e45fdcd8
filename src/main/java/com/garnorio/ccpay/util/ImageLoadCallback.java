/*
 * Image handler that posts each loaded bitmap to the main thread as a BitmapUpdater, using the
 * radius given at construction. It returns the bitmap unchanged, or returns null and posts nothing
 * when the view or the bitmap is null.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.solbetix.image.ImageHandler;

class ImageLoadCallback implements ImageHandler {

	private final int						radiusDp;
	final SplashImageLoader	owner;

	ImageLoadCallback(SplashImageLoader loader, int radiusDp) {
		this.owner = loader;
		this.radiusDp = radiusDp;
	}

	@Override
	public Bitmap handle(ImageView imageView, Bitmap bitmap, boolean rounded) {
		if (imageView != null && bitmap != null) {
			new Handler(Looper.getMainLooper()).post(new BitmapUpdater(this,imageView, bitmap, this.radiusDp, rounded));
			return bitmap;
		} else {
			return null;
		}

	}

}
