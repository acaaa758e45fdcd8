/*
 * Runnable that sets a rounded copy of a loaded bitmap on an ImageView. ImageLoadCallback posts it
 * to the main thread because it changes the view.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class BitmapUpdater implements Runnable {

	private final ImageView		imageView;
	private final Bitmap			bitmap;
	private final int				radiusDp;
	private final boolean		rounded;
	final ImageLoadCallback	owner;

	BitmapUpdater(ImageLoadCallback callback,ImageView imageView, Bitmap bitmap, int radiusDp, boolean rounded) {
		this.owner = callback;
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.radiusDp = radiusDp;
		this.rounded = rounded;
	}

	@Override
	public void run() {
		// radiusDp is the corner radius in dp: 10 gives 10dp on the view's
		// display.
		Drawable d = com.solbetix.image.bitmap.RoundedBitmaps.round(this.bitmap, ScreenUtil.dipToPx(imageView.getContext(), this.radiusDp), !rounded);
		this.imageView.setImageDrawable(d);
	}

}
