/*
 * Bill filter panel with two radio groups, one for date range and one for type. show(date, type)
 * animates the content in, stores both values and re-checks the buttons whose tags match them.
 * Each button click replaces one of the two values with that button's tag, reports both through
 * StringPairCallback, and then hides the panel. Tapping tipText closes the panel without reporting
 * anything. onFinishInflate must have run before show or hide is called, and setCallBackBill must
 * have been called before any button click.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 账单筛选窗口
 * 
 */
public class BillSelectView extends LinearLayout implements OnClickListener {
	/**
	 * Holds a button tag. It stays empty until show or a click sets it, and it is passed to the
	 * callback as it is.
	 */
	private String selectedDate = "";// 当前选中的时间
	private String selectedType = "";// 当前选中的类型
	private Animation enterAnimation;  // 进入动画
	private Animation exitAnimation;  // 退出动画
	/**
	 * onClick calls this without a null check, so it must be set before the first button click.
	 */
	private StringPairCallback callBack;
	TextView tipText;
	private View contentLayout;
	public RadioButton oneDayButton;
	public RadioButton oneWeekButton;
	public RadioButton oneMonthButton;
	public RadioButton threeMonthButton;
	public RadioButton allButton;
	public RadioButton rechargeButton;
	public RadioButton buyButton;
	
	public BillSelectView(Context context, AttributeSet atts) {
		super(context, atts);
	}
	
	/**
	 *恢复选中状态
	 */
	private void restoreChecked(String date, String type) {
		// 恢复时间
		if (date.equals(oneDayButton.getTag())) {
			// Matching is by tag equality. A value that matches no tag in a group, such as an
			// empty string, leaves that group's checked state as it was. Both arguments must be
			// non-null.
			oneDayButton.setChecked(true);
		} else if (date.equals(oneWeekButton.getTag())) {
			oneWeekButton.setChecked(true);
		} else if (date.equals(oneMonthButton.getTag())) {
			oneMonthButton.setChecked(true);
		} else if (date.equals(threeMonthButton.getTag())) {
			threeMonthButton.setChecked(true);
		}
		
		// 恢复类型
		if (type.equals(allButton.getTag())) {
			allButton.setChecked(true);
		} else if (type.equals(rechargeButton.getTag())) {
			rechargeButton.setChecked(true);
		} else if (type.equals(buyButton.getTag())) {
			buyButton.setChecked(true);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		/* 初始化时间选择 */
		oneDayButton = (RadioButton) findViewById(R.id.one_day);
		oneDayButton.setOnClickListener(this);
		oneWeekButton = (RadioButton) findViewById(R.id.one_week);
		oneWeekButton.setOnClickListener(this);
		oneMonthButton = (RadioButton) findViewById(R.id.one_month);
		oneMonthButton.setOnClickListener(this);
		threeMonthButton = (RadioButton) findViewById(R.id.three_month);
		tipText = (TextView) findViewById(R.id.text);
		threeMonthButton.setOnClickListener(this);
		allButton = (RadioButton) findViewById(R.id.all);
		allButton.setOnClickListener(this);
		// An alpha of 100 out of 255 leaves the tip's background about 39% opaque.
		tipText.getBackground().setAlpha(100);
		enterAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bill_dialog_enter);
		// The panel is made visible as the content starts sliding in, and the tip only appears
		// once the slide has finished.
		enterAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				tipText.setVisibility(View.VISIBLE);
			}
		});
		exitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bill_dialog_exit);
		// The view becomes GONE only when the exit animation ends, so the animation can still be
		// seen while it plays.
		exitAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(View.GONE);
			}
		});
		// Closing here does not call the callback, so the stored values are kept but not reported.
		tipText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		/* 初始化账单类型选择 */
		rechargeButton = (RadioButton) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(this);
		buyButton = (RadioButton) findViewById(R.id.buy);
		buyButton.setOnClickListener(this);
		contentLayout = findViewById(R.id.layout);
		contentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拦截内容区域的点击，避免触发关闭
			}
		});
	}
	
	/**
	 * 隐藏对话框
	 */
	public void hide() {
		// The tip disappears at once while the content animates out. The exit listener later hides
		// the whole view.
		contentLayout.startAnimation(exitAnimation);
		tipText.setVisibility(View.GONE);
	}
	
	/**
	 * 显示对话框
	 */
	public void show(String date, String type) {
		// The view is also set VISIBLE right away, not only when the enter animation starts, so
		// the animation is not started on a hidden view.
		contentLayout.startAnimation(enterAnimation);
		setVisibility(View.VISIBLE);
		this.selectedDate = date;
		this.selectedType = type;
		// Buttons are re-checked before the delayed task is posted. The Handler below binds to the
		// calling thread's Looper, so show must run on a looper thread such as the UI thread.
		restoreChecked(date, type);
		/* 延迟400毫秒执行 */
		new Handler().postDelayed(new BillSelectShowTask(BillSelectView.this), 400);
	}

	@Override
	public void onClick(View v) {
		// Date buttons write selectedDate and type buttons write selectedType. For example,
		// tapping recharge keeps the previous date and replaces the type with recharge's tag, and
		// then both values are sent.
		int id = v.getId();
		if (id == R.id.one_day) {
			selectedDate = (String) v.getTag();
		} else if (id == R.id.one_week) {
			selectedDate = (String) v.getTag();
		} else if (id == R.id.one_month) {
			selectedDate = (String) v.getTag();
		} else if (id == R.id.three_month) {
			selectedDate = (String) v.getTag();
		} else if (id == R.id.all) {
			selectedType = (String) v.getTag();
		} else if (id == R.id.recharge) {
			selectedType = (String) v.getTag();
		} else if (id == R.id.buy) {
			selectedType = (String) v.getTag();
		}
		
		/* 回调筛选条件 */
		callBack.onSelected(selectedDate, selectedType);
		// Every button click closes the panel right after reporting.
		hide();
	}
	
	// 传递筛选账单类型值
	public void setCallBackBill(StringPairCallback callBack) {
		this.callBack = callBack;
	}
}
