package com.solbetix.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 常用的图片处理
 */
public class ImageHandlers {

	/**
	 * Shows the bitmap as it is.
	 */
	public static ImageHandler getDefault() {
		// Ignores rounded. Each call makes a new handler.
		return new ImageHandler() {
			@Override
			public Bitmap handle(ImageView imageView, Bitmap bitmap, boolean rounded) {
				imageView.setImageBitmap(bitmap);
				return bitmap;
			}
		};
	}
}
