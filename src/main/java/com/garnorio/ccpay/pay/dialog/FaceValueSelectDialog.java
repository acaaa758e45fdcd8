/*
 * Shows a bottom-anchored grid of face values to pick from, with the entry at selectedIndex
 * highlighted by FaceValueAdapter. The adapter reads selectedIndex and calls createItemView for
 * new cells, so both stay reachable from it. The click listener is wired in onCreate, so it must
 * be set before the first show. show then makes the dialog cancellable and stretches it to full
 * width.
 */
package com.garnorio.ccpay.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Map;

public class FaceValueSelectDialog extends Dialog {

	/**
	 * Position drawn as selected. The adapter reads it on every bind, and here it is set only in
	 * the constructor.
	 */
	int selectedIndex;
	private FaceValueAdapter adapter;

	/**条目点击监听器*/
	private AdapterView.OnItemClickListener itemClickListener;

	private DisplayMetrics metrics;

	public FaceValueSelectDialog(Context context , ArrayList<Map<String , String>> data, int selectedIndex) {
		super(context, R.style.lion_dialog);
		adapter = new FaceValueAdapter(this);
		adapter.setData(data);
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Builds a centred cell, 40 dp tall with 14 sp text and the default button look. The adapter
	 * overwrites the colours on each bind for the selected cell.
	 */
	public TextView createItemView(){
		TextView textView = new TextView(getContext());
		int height = ScreenUtil.dipToPx(getContext() , 40f);
		textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		textView.setTextColor(getContext().getResources().getColorStateList(R.drawable.topup_btn_text));
		textView.setBackgroundResource(R.drawable.topup_btn);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(14);
		return textView;
	}


	/**
	 * 设置监听
	 * @param clickListener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener){
		this.itemClickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		Window window = this.getWindow();
		//设置显示动画
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.lion_dialog_anim);
		setContentView(R.layout.face_value_select_layout);
		// Panel height is 75% of the screen height, truncated, e.g. 1280 px gives 960 px.
		findViewById(R.id.coupon_layout).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(metrics.heightPixels*0.75)));
		//面额选项
		GridView gridView = (GridView) findViewById(android.R.id.list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this.itemClickListener);
		// A transparent selector leaves the adapter's own background as the only selection mark.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void show() {
		//设置可以触摸系统外自动关闭
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		super.show();
		//显示后设置窗体宽度
		Window window = this.getWindow();
		window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	}

}
