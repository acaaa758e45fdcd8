/*
 * Floating view that lives in its own WindowManager window. attach wraps this view in a
 * FrameLayout container and adds that container at the top-left of the screen, at x 0 and y 200.
 * onInterceptTouchEvent turns a touch into a drag once the finger moves more than 50 px.
 * onTouchEvent then moves the window, clamped to the screen, and on release records snapRight and
 * may post a message to DragScrollHandler. hide, show and updatePosition work on the container and
 * window params, so attach must come first.
 */
package com.garnorio.ccpay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garnorio.ccpay.util.ScreenUtil;

public class DragLinearLayout extends RelativeLayout {

	/**
	 * Set on each release: true when the window's x is past half the screen width.
	 */
	boolean snapRight;
	private Context context;
	/**
	 * Finger position inside the view at ACTION_DOWN. Subtracting it from the raw coordinates
	 * keeps the grab point under the finger, so the view does not jump.
	 */
	private float touchOffsetX, touchOffsetY;
	/**
	 * Raw screen position at ACTION_DOWN, used to measure the drag threshold.
	 */
	private float downRawX, downRawY;
	/**
	 * 屏幕宽
	 */
	int screenWidth;
	/**
	 * 屏幕高度
	 */
	private int screenHeight;
	/**
	 * 上一次x坐标
	 */
	int lastX;
	/**
	 * View size captured at ACTION_DOWN and used as the clamping margin while moving.
	 */
	private int viewWidth;
	private int viewHeight;
	private boolean dragging;
	@SuppressWarnings("deprecation")
	WindowManager.LayoutParams windowParams;
	private FrameLayout container;
	private WindowManager windowManager;
	/** 测量后需要重新获取屏幕宽高 */
	private boolean needsScreenSize;

	public DragLinearLayout(Context context) {
		super(context);
	}

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取屏幕宽高
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Screen size is read once here. It is read again on release after any measure pass.
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		this.context = getContext();

	}

	@SuppressWarnings("deprecation")
	public void attach() {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		// NOT_FOCUSABLE leaves key input with the window underneath, and NOT_TOUCH_MODAL lets
		// touches outside the bar reach the windows behind it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.width = LayoutParams.WRAP_CONTENT;
		windowParams.height = LayoutParams.WRAP_CONTENT;
		windowParams.x = 0;
		windowParams.y = 200;
		// With left/top gravity, x and y are pixel offsets from the screen's top-left corner.
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		container = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		// The container, not this view, is what gets added to the window manager and moved within
		// it.
		container.addView(this, params);
		addToWindow();
	}

	/**
	 * 更新位置
	 * 
	 * @param x
	 * @param y
	 */
	public void updatePosition(int x, int y) {
		windowParams.x = x;
		windowParams.y = y;
		// Needs attach to have run and the container to be added to the window, otherwise there
		// are no params or window to update.
		windowManager.updateViewLayout(container, windowParams);

	}

	@SuppressWarnings("deprecation")
	public void addToWindow() {
		// windowManager is null before attach and after detach, so calling this then does nothing.
		if (windowManager != null)
			windowManager.addView(container, windowParams);
	}

	public void hide() {
		container.setVisibility(View.INVISIBLE);
	}

	public void show() {
		container.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		hide();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the manager makes any later addToWindow call do nothing.
		windowManager = null;
		Log.i("ccpay", "onDetachedFromWindow");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Release or cancel ends any drag. Returning false lets a tap that never became a drag
		// reach the child as a click.
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			dragging = false;
			return false;
		}

		// Once a drag has started, every later event in the gesture is taken over from the
		// children.
		if (action != MotionEvent.ACTION_DOWN && dragging) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downRawX = ev.getRawX();
			downRawY = ev.getRawY();
			dragging = false;
			viewWidth = getWidth();
			viewHeight = getHeight();
			touchOffsetX = ev.getX();
			touchOffsetY = ev.getY();

			break;

		case MotionEvent.ACTION_MOVE: {
			final float x = ev.getRawX();
			final float y = ev.getRawY();
			final float dx = Math.abs(x - downRawX);
			final float dy = Math.abs(y - downRawY);
			// Either axis counts. For example, 30 px right and 60 px down starts a drag, while 40
			// px and 40 px stays a tap.
			if (dx > 50 || dy > 50) {
				dragging = true;
			}
		}
			break;
		}
		return dragging;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 测量完获取屏幕的宽高
		needsScreenSize = true;
		// Each measure pass marks the stored screen size as stale, so the next release reads it
		// again through ScreenUtil.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			final float x = event.getRawX();
			// Clamp example: raw y 10 with touchOffsetY 30 gives -20, which becomes 0. With a
			// screen height of 1920 and a view height of 100, y is capped at 1820.
			int y = (int) (event.getRawY() - touchOffsetY);
			int moveX = (int) (x - touchOffsetX);
			// 控制不能超出手机边框
			if (y < 0) {
				y = 0;
			}
			if (y > screenHeight - viewHeight) {
				y = screenHeight - viewHeight;
			}
			if (moveX < 0) {
				moveX = 0;
			}
			if (moveX > screenWidth - viewWidth) {
				moveX = screenWidth - viewWidth;
			}
			updatePosition(moveX, y);
			// Holds the last clamped x written to the window.
			lastX = moveX;

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (needsScreenSize) {
				// 获取屏幕宽高
				screenWidth = ScreenUtil.getScreenWidth(getContext());
				screenHeight = ScreenUtil.getScreenHeight(getContext());
				needsScreenSize = false;
			}
			// The comparison is strict. For a 1080 px width, x 541 sets snapRight and x 540 clears
			// it.
			if (screenWidth / 2 < windowParams.x) {
				snapRight = true;
			} else {
				snapRight = false;
			}
			// 边界检查，是不是在顶部，底部运行
			if (windowParams.y != 0
					&& windowParams.y != (screenHeight - container.getHeight())) {
				// The handler gets a message only when the window is not resting on the top edge
				// (y 0) or the bottom edge. The bottom edge here is computed from the container's
				// height, not from viewHeight.
				handler.sendMessage(handler.obtainMessage());
			}
		}
		// Every event is consumed, so nothing reaches views behind this one.
		return true;

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new DragScrollHandler(this);
}
