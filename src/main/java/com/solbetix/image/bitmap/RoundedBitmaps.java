package com.solbetix.image.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 圆角图片
 */
public class RoundedBitmaps {

	/**
	 * The bitmap with its corners rounded by radiusPx; plain gives it back unrounded.
	 */
	public static Drawable round(Bitmap bitmap, int radiusPx, boolean plain) {
		if (plain) {
			return new BitmapDrawable(bitmap);
		}
		// Draws into a new ARGB_8888 bitmap, so the cut corners are transparent and the source
		// bitmap is left unchanged.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// A radius of 0 gives square corners.
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusPx, radiusPx, paint);
		return new BitmapDrawable(output);
	}
}
