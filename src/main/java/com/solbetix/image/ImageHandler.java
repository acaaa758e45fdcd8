package com.solbetix.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后的处理
 */
public interface ImageHandler {
	/**
	 * Gets the downloaded bitmap and shows it in imageView itself. rounded asks for rounding, and
	 * each handler decides whether to honour it.
	 */
	public Bitmap handle(ImageView imageView, Bitmap bitmap, boolean rounded);
}
