/*
 * Row of equal-width text tabs built from a title array by setData; tapping one marks it selected
 * and reports its text and index to the OnTabSelectedListener. tabViews keeps the tabs in order,
 * so clicks and selectTab can map between views and indexes.
 */
package com.garnorio.component.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 自定义Tab view
 */
public class TabBarView extends LinearLayout implements OnClickListener {

	private TextView[] tabViews;

	private OnTabSelectedListener callBack;

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void addTab(CharSequence name, int index) {

		TextView tv = new TextView(getContext());
		// Width 0 with weight 1 gives every tab an equal share of the row.
		LinearLayout.LayoutParams p = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		p.weight = 1;
		tv.setLayoutParams(p);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setBackgroundResource(R.drawable.tab_bar_bg);
		tv.setText(name);
		tv.setTextColor(getResources().getColorStateList(R.drawable.tab_bar_color));
		tv.setOnClickListener(this);

		tabViews[index] = tv;
		addView(tv);

	}

	/**
	 * 选中指定index的tab
	 */
	public void selectTab(int index) {

		// Also a no-op before setData has built any tabs. A negative index passes this check and
		// leaves every tab unselected.
		if (tabViews == null || tabViews.length <= index)
			return;

		for (int i = 0; i < tabViews.length; i++) {
			if (index == i) {
				tabViews[i].setSelected(true);
			} else {
				tabViews[i].setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity. Example: with titles {"A","B","C"}, tapping the second
		// calls selectTab(1) then onTabSelected("B", 1).
		for (int i = 0; i < tabViews.length; i++) {
			if (view == tabViews[i]) {
				this.selectTab(i);

				// 设置要显示的类型
				if (callBack != null) {
					CharSequence cs = ((TextView) view).getText();
					callBack.onTabSelected(cs.toString(), i);
				}
			}
		}
	}

	public void setCallBack(OnTabSelectedListener callBack) {
		this.callBack = callBack;
	}

	/**
	 * 设置tab标题
	 */
	public void setData(CharSequence[] datas) {

		// Old tabs are removed first; a null array hides the bar with GONE, while an empty one
		// shows it with no tabs.
		this.removeAllViews();
		if (datas != null) {
			tabViews = new TextView[datas.length];
			for (int i = 0, count = datas.length; i < count; i++) {
				this.addTab(datas[i], i);
			}
			this.setVisibility(VISIBLE);
		} else {
			this.setVisibility(GONE);
		}
	}
}
