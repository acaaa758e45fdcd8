/*
 * Draws one straight 4-pixel stroke inside its own bounds: a horizontal line through the middle
 * when orientation is 0, a vertical line when it is 1, and nothing for any other value. The
 * one-argument constructor picks gray and horizontal.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 分隔符View
 */
public final class SeparatorView extends View {
	private Paint paint = new Paint();

	private int orientation = 0;

	public SeparatorView(Context context) {
		this(context, Color.GRAY, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 *            当前应用上下文
	 * @param color
	 *            线的颜色
	 * @param orientation
	 *            0-表示横线，1-表示竖线
	 */
	public SeparatorView(Context context, int color, int orientation) {
		super(context);
		paint.setStyle(Paint.Style.STROKE); // 画线
		paint.setStrokeWidth(4);
		paint.setColor(color);
		paint.setPathEffect(null);

		this.orientation = orientation;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (0 == orientation) {
			// Shifting right by one halves the size: a height of 41 px gives 20, so the line sits
			// at the center.
			float y = getHeight() >> 1;
			canvas.drawLine(0, y, getWidth(), y, paint);
		} else if (1 == orientation) {
			float x = getWidth() >> 1;
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
	}
}
