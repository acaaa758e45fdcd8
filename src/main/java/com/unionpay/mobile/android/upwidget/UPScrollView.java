/*
 * ScrollView that reports its vertical scroll offset to a listener through a WeakReference, so the
 * view does not keep the listener alive. Each touch event reports getScrollY() and stores it in
 * lastScrollY. On ACTION_UP it also posts a message to a ScrollHandler after 5 ms. A
 * ScrollLayoutListener is registered with the view tree while the view is attached and removed on
 * detach.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class UPScrollView extends ScrollView
{

	WeakReference<ScrollListener> listenerRef;
	int lastScrollY;
	private OnGlobalLayoutListener layoutListener;
	Handler scrollHandler = new ScrollHandler(this);

	public UPScrollView(Context context)
	{
		this(context, null);
	}

	public UPScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public UPScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		layoutListener = new ScrollLayoutListener(this);
	}

	public final void setScrollListener(final ScrollListener listener)
	{
		// Each call replaces the previous listener; once the listener is collected, get() returns
		// null and reporting stops.
		listenerRef = new WeakReference<ScrollListener>(listener);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		return;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		return;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{

		// The reported offset is read before super.onTouchEvent applies this event, so it lags by
		// one event while dragging.
		if (null != listenerRef && null != listenerRef.get())
		{
			ScrollListener listener = listenerRef.get();

			int scrollY = this.getScrollY();
			lastScrollY = scrollY;

			listener.onScrollChanged(scrollY);
		}

		switch (ev.getAction())
		{

			case MotionEvent.ACTION_UP:
				// Only ACTION_UP queues a delayed message; for every other action the offset is
				// only reported and recorded.
				scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
				break;
			default:
				break;
		}

		return super.onTouchEvent(ev);
	}

}
