package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class BitmapUpdater implements Runnable {

	private final ImageView		imageView;
	private final Bitmap			bitmap;
	private final int				seconds;
	private final boolean		rounded;
	final ImageLoadCallback	owner;

	BitmapUpdater(ImageLoadCallback callback,ImageView imageView, Bitmap bitmap, int delay, boolean rounded) {
		this.owner = callback;
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.seconds = delay;
		this.rounded = rounded;
	}

	@Override
	public void run() {
		// seconds, taken in as a delay, is used as a radius in dp: 10 gives 10dp on the view's
		// display.
		Drawable d = com.solbetix.image.bitmap.RoundedBitmaps.round(this.bitmap, ScreenUtil.dipToPx(imageView.getContext(), this.seconds), !rounded);
		this.imageView.setImageDrawable(d);
	}

}
