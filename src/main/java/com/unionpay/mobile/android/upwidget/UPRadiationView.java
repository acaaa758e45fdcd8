/*
 * Draws white, fading, concentric rings that spread out from a point just above the screen centre.
 * The constructor finds that point from the display size and posts message 0 to a
 * RadiationHandler. The attach and detach overrides restart and remove that message. updateRings
 * advances the shared rings list and onDraw paints it. Each update grows every ring by 10 px and
 * lowers its alpha by 4. It drops a ring once its alpha is 0 and starts a new ring when an
 * existing one first reaches 60 dp.
 */
package com.unionpay.mobile.android.upwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.unionpay.mobile.android.config.UiConstants;
import com.unionpay.mobile.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 光环效果控件，用于展示扩散的光环
 */
public class UPRadiationView extends View {
	Context context;

	/**
	 * 绘制起始点坐标
	 */
	private int centerX;
	private int centerY;

	Handler handler;
	/**
	 * Wrapped by Collections.synchronizedList, so each single get, add or remove call takes the
	 * list's lock.
	 */
	List<RadiationRing> rings;

	public UPRadiationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rings = Collections.synchronizedList(new ArrayList<RadiationRing>());

		// 获取窗口宽度和高度
		int screenWidth = 0, screenHeight = 0;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;

		if (screenWidth > 0 && screenHeight > 0) {
			// Example: on a 1080x1920 display the centre is (540, 960 -
			// UiConstants.centerOffsetY).
			centerX = screenWidth / 2;
			centerY = screenHeight / 2 - UiConstants.centerOffsetY;
		}
		else {
			// A display that reports zero width or height makes construction fail rather than draw
			// at a wrong centre.
			throw new RuntimeException("size illegal");
		}

		handler = new RadiationHandler(this);
		handler.sendEmptyMessage(0);
	}

	/**
	 * 创建画笔对象，指定透明度、笔触宽度
	 * 
	 * @param alpha
	 *            透明度
	 * @param strokeWidth
	 *            笔触宽度
	 * @return 画笔对象
	 */
	static Paint createPaint(int alpha, float strokeWidth) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);
		paint.setAlpha(alpha);
		paint.setColor(Color.WHITE);
		return paint;
	}

	/**
	 * 更新所有光环的半径、透明度和笔触宽度
	 */
	static void updateRings(UPRadiationView view) {
		if (view.rings == null)
			return;

		// 没有光环时，创建半径为0的光环，透明度为255（不透明）
		if (view.rings.size() == 0)
		{
			RadiationRing ring = new RadiationRing(view, (byte) 0);
			ring.radius = 0;
			ring.alpha = 255;
			// radius / 4 is integer division done before widening to float, so a new ring starts
			// with stroke width 0.
			ring.strokeWidth = ring.radius / 4;
			ring.paint = createPaint(ring.alpha, ring.strokeWidth);
			view.rings.add(ring);
		}
		else
		{
			for (int i = 0; i < view.rings.size(); i++)
			{
				RadiationRing ring = view.rings.get(i);

				if (ring.alpha == 0)
				{
					// i-- keeps the loop on the element that moved into slot i after the removal;
					// nulling the paint drops the ring's last use here.
					view.rings.remove(i--);
					ring.paint = null;
					continue;
				}

				// 对每个光环，半径+10，透明度-4，划线宽度=半径/4
				ring.radius = ring.radius + 10;
				ring.alpha = ring.alpha - 4;
				// Example: from 255, alpha falls by 4 each update and reaches 3 after 63 updates;
				// the 64th update clamps it to 0 at radius 640, and the 65th update removes the
				// ring.
				if (ring.alpha < 0)
					ring.alpha = 0;
				// Radii are always multiples of 10, so for example radius 30 gives stroke 7 after
				// integer division.
				ring.strokeWidth = ring.radius / 4;

				ring.paint.setAlpha(ring.alpha);
				ring.paint.setStrokeWidth(ring.strokeWidth);

				// 如果光环半径增长到60dp对应的像素值时，创建另外一个半径为0的光环
				if (ring.radius >= DisplayUtils.dpToPx(view.context, 60.0F) && ring.radius - 10 < DisplayUtils.dpToPx(view.context, 60.0F))
				{
					// The two-sided test holds on one update per ring, the one where the radius
					// first reaches the threshold; if 60 dp is 90 px, that is the update that
					// takes it from 80 to 90.
					RadiationRing newRing = new RadiationRing(view, (byte) 0);
					newRing.radius = 0;
					newRing.alpha = 255;
					newRing.strokeWidth = newRing.radius / 4;
					newRing.paint = createPaint(newRing.alpha, newRing.strokeWidth);
					// The loop bound is read again on each pass, so the new ring is also visited
					// in this same update and is drawn first at radius 10 and alpha 251.
					view.rings.add(newRing);
				}
			}
		}
	}

	/**
	 * 绘制光环
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Indexed access avoids an iterator, so an add or remove between calls does not throw
		// ConcurrentModificationException here.
		for (int i = 0; i < rings.size(); i++) {
			RadiationRing ring = rings.get(i);
			canvas.drawCircle(centerX, centerY, ring.radius, ring.paint);
		}
	}

	/**
	 * Restarts the ticks that a detach stopped; while a tick is pending, the loop still runs.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The hasMessages check stops a second pending tick from being queued when one is already
		// waiting.
		if (!handler.hasMessages(0)) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Stops the self-posting ticks, so a removed view neither runs nor keeps its activity alive.
	 */
	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
