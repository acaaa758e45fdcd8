/*
 * Shows a bottom-anchored list of top-up types under a caller-given title, with the row at
 * selectedIndex checked by TopUpTypeAdapter. Title and click listener are held in fields and
 * applied in onCreate, so setOnItemClickListener has to be called before the first show. show
 * makes the dialog cancellable by back or outside touch and stretches it to full width.
 */
package com.garnorio.ccpay.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.pay.vo.TopUpCardInfoVo;

import java.util.ArrayList;

public class TopUpTypeSelectDialog extends Dialog {

	int selectedIndex;
	private TopUpTypeAdapter adapter;
	private String title;

	/**条目点击监听器*/
	private AdapterView.OnItemClickListener itemClickListener;
	private TextView titleView;

	private DisplayMetrics metrics;

	public TopUpTypeSelectDialog(Context context , ArrayList<TopUpCardInfoVo> data,  String title,int selectedIndex) {
		super(context, R.style.lion_dialog);
		// The adapter reads this from the dialog on each getView, not in its constructor.
		this.selectedIndex = selectedIndex;
		adapter = new TopUpTypeAdapter(this);
		adapter.setData(data);
		this.title = title;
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
		setContentView(R.layout.dk_type_select_layout);
		// The panel takes 75% of the screen height, e.g. 2400 px gives 1800 px.
		findViewById(R.id.dk_layout).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)(metrics.heightPixels*0.75)));
		//类型选项
		ListView listView = (ListView) findViewById(android.R.id.list);
		// titleView is looked up here, so it stays null until onCreate runs.
		titleView = (TextView) findViewById(R.id.title);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this.itemClickListener);
		titleView.setText(title);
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
