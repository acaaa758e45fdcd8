/*
 * A ViewPager that turns pages on its own. A ScrollHandler message calls scrollToNext and then
 * reposts itself after interval milliseconds. start and stop methods add or remove that message.
 * When stopScrollWhenTouch is set, a touch that begins during auto-scroll stops it until the
 * finger lifts. At the first or last page, slideBorderMode decides whether the parent may
 * intercept the drag. Construction swaps ViewPager's private scroller for a DurationScroller so
 * animation speed can be scaled.
 */
package com.solbetix.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class EasyAutoScrollViewPager extends ViewPager {
	
	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	long interval = 1500;
	/**
	 * SCROLL_STATE_IDLE (0) steps toward lower indexes; any other value steps toward higher ones,
	 * so the default moves forward.
	 */
	private int direction = ViewPager.SCROLL_STATE_DRAGGING;// 滚动方向 << 0 :
															// SCROLL_STATE_IDLE,
															// 1 : SCROLL_STATE_DRAGGING
															// >>
	private boolean cycle = true;// 是否循环滚动
	private boolean stopScrollWhenTouch = true;// 当触摸时停止滚动
	/**
	 * Read only in onTouchEvent; values other than 1 and 2 behave like 0.
	 */
	private int slideBorderMode = 0;// 滑动到边界时的处理方式 //0 总禁止父控件拦截,1 出界后根据滑动方向判断是否要让父控件滑动 2:出界后总允许父控件滑动 
	private boolean borderAnimation = true;// 跳转到边界是是否开启动画

	private Handler handler;
	private boolean autoScrolling = false;// 是否开启自动滚动
	private boolean touchScrolling = false;// 是否手动滚动
	private float touchX = 0, downX = 0;// 当前及按下时的横坐标
	private float downY = 0;
	private DurationScroller scroller = null;// 可按系数调整切换动画时长的Scroller

	public EasyAutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public EasyAutoScrollViewPager(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	 /**
     * 发送消息
     * @param delayTimeInMills 延迟的时间
     */
	void postNextScroll(long delayTimeInMills) {
		// Clearing first means at most one scroll message is pending, so repeated starts do not
		// stack up extra page turns.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delayTimeInMills);
	}

	private void init() {
		handler = new ScrollHandler(this);
		replaceScroller();
	}

	/**
	 * Finds ViewPager's private mScroller and sInterpolator by reflection and puts in a
	 * DurationScroller that uses the same interpolator. If either lookup fails, the stack trace is
	 * printed and the stock scroller stays.
	 */
	private void replaceScroller() {
		try {
			Field mScrollerField = ViewPager.class
					.getDeclaredField("mScroller");
			mScrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class
					.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);

			scroller = new DurationScroller(getContext(),
					(Interpolator) interpolatorField.get(null));
			mScrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * * 开始自动滚动, 间隔interval毫秒后滚动到下一页.
	 */
	public void startAutoScroll() {
		this.autoScrolling = true;
		this.postNextScroll(this.interval);
	}

	 /**
     * 开始自动滚动，但需要等待delayTimeInMills毫秒后才执行
     * @param delayTimeInMills  延迟的滚动时间
     */
	public void startAutoScrollDelayed(int delayTimeInMills) {
		this.autoScrolling = true;
		this.postNextScroll(delayTimeInMills);
	}

	/**
	 * *停止自动滚动, 如需使得再滚动起来，需再调用{#startAutoScroll()}
	 */
	public void stopAutoScroll() {
		this.autoScrolling = false;
		this.handler.removeMessages(0);
	}

	 /**
     * 滚动到下一时刻状态
     */
	public void scrollToNext() {
		PagerAdapter adapter = getAdapter();
		int currentItem = getCurrentItem();
		if (adapter != null) {
			int pageCount = adapter.getCount();
			// With 0 or 1 page there is nothing to step to, so the tick does nothing.
			if (pageCount > 1) {// 必须大于1页
				int nextIndex;
				if (direction == SCROLL_STATE_IDLE) {// >> 0 : SCROLL_STATE_IDLE 方向 左
					nextIndex = currentItem - 1;// 每次向左滚动1格
				} else { // 方向 右
					nextIndex = currentItem + 1;// 每次向右滚动1格
				}
				// Only reachable when moving backward from page 0. With cycle off the pager stays
				// put but keeps ticking.
				if (nextIndex < 0) { // 如果步进到0之前
					if (cycle) {// 如果循环滚动
						// Example: 5 pages, at page 0 and moving backward, it wraps to page 4.
						setCurrentItem(pageCount - 1, borderAnimation);// 跳到最后1格
					}
				} else if (nextIndex == pageCount) { // 如果步进到最后1格之后（即第1格之前）
					if (cycle) {// 如果循环滚动
						setCurrentItem(0, borderAnimation);// 跳到第1格
					}
				} else {// 如果位于0到pageCount-1之间时
					setCurrentItem(nextIndex, true);// 使用平滑动画到合适位置
				}
			}
		}
	}

	/**
	 * 返回滚动方向 0 : SCROLL_STATE_IDLE, 1 : SCROLL_STATE_DRAGGING
	 */
	public int getDirection() {
		return direction == SCROLL_STATE_IDLE ? 0 : 1;
	}

	/**
	 * 获取滚动的间隔时间
	 */
	public long getInterval() {
		return interval;
	}

	/**
	 * 获取边界处理方式
	 */
	public int getSlideBorderMode() {
		return slideBorderMode;
	}

	/**
	 * 触摸时暂停自动滚动，并按边界处理方式决定父容器是否可拦截事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			// touchScrolling records that this touch paused auto-scroll, so lifting restarts it
			// only in that case.
			if ((ev.getAction() == MotionEvent.ACTION_DOWN) && autoScrolling) {
				touchScrolling = true;
				stopAutoScroll();
			} else if (ev.getAction() == MotionEvent.ACTION_UP
					&& touchScrolling) {
				touchScrolling = false;
				startAutoScroll();
			}

		}
		
		// Border handling applies only in modes 1 and 2; mode 0 falls through and always blocks
		// the parent.
		if(slideBorderMode == 2 || slideBorderMode == 1){
			touchX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = touchX;
				downY = ev.getY();
			}
			int currentIndex = getCurrentItem();
			PagerAdapter adapter = getAdapter();
			int pageCount = adapter == null ? 0 : adapter.getCount();
			// True at the first page when the finger has moved right or not at all since down, or
			// at the last page when it has moved left or not at all, meaning the drag points past
			// the edge.
			if ((currentIndex == 0 && downX <= touchX)	|| (currentIndex == pageCount - 1 && downX >= touchX)) {
				// Mode 2, or mode 1 when horizontal travel beats vertical, lets the parent take
				// the gesture.
				if(slideBorderMode == 2 || (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))){
					getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					if (pageCount > 1) {
						// Otherwise it jumps to the mirrored page: with 5 pages, index 0 goes to 4
						// and index 4 goes to 0.
						setCurrentItem(pageCount - currentIndex - 1, borderAnimation);
					}
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return super.onTouchEvent(ev);
			}
		}
		// 其余情况禁止父容器拦截触摸事件
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}

	 /**
     * 设置跳转到边界页时是否使用动画<br />
     * true：使用平滑动画<br />
     * false：立即切换<br/>
     */
	public void setBorderAnimation(boolean isAnimation) {
		borderAnimation = isAnimation;
	}

	 /**
     * 是否循环滚动
     */
	public void setCycle(boolean isCycle) {
		cycle = isCycle;
	}

	/**
	 * 自动滚动滑动方向<br />
	 * 0 : 从左向右<br />
	 * 1 : 从右向左<br />
	 * 可使用SCROLL_STATE_IDLE或<br />
	 * SCROLL_STATE_DRAGGING设置
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * 设置自动滚动的间隔时间
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
     * 设置滚动过渡时间，乘以自身参数值
     * 即：默认值为1表示使用原始系统值，小于1表示减少原始的时间，大于1表示增加原始的时间
     * @param scrollFactor 滚动过渡时间的影响因子，取值 > 0
     */
	public void setScrollDurationFactor(double scrollFactor) {
		// Passes the factor to the swapped-in scroller, so it only works after replaceScroller
		// succeeded.
		scroller.setScrollFactor(scrollFactor);
	}

	 /**
     * 设置滑动到边界时父容器拦截事件的处理方式<br />
     * 0：总禁止父容器拦截<br />
     * 1：根据滑动方向判断是否交给父容器<br />
     * 2：总交给父容器<br/>
     * @param mode 处理方式
     */
	public void setSlideBorderMode(int mode) {
		slideBorderMode = mode;
	}

	/**
	 * 设置触摸时停止滚动
	 */
	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}
}
